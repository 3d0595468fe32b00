package obvatia;

import obvatia.forms.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helpers: the main window as the program starts it, finding components, and answering modal dialogs.
 */
public final class TestUI {

	private TestUI() {
	}

	/**
	 * Synchronized so that two callers can't each create a main window; it is made once and shared
	 * by every test.
	 */
	public static synchronized MainFrame mainFrame() throws Exception {
		if (MainFrame.getInstance() == null) {
			MainFrame.createMainFrame("ADMIN").setVisible(true);
		}
		return MainFrame.getInstance();
	}

	/**
	 * Closes every window but the main window on the event thread. Closed from another thread, a window waits for an
	 * event of its own, which the event thread drops when it closes the window meanwhile: so it does with the shared
	 * owner of the dialogs without one, once the last of them is closed.
	 */
	public static void closeWindows(Predicate<Window> which) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				// The main window stays, as every test uses it.
				if (w != MainFrame.getInstance() && which.test(w)) {
					w.dispose();
				}
			}
		});
	}

	/**
	 * Clicks the item of the main window's menu, as the user chooses a screen.
	 */
	public static void openFromMenu(String itemName) throws Exception {
		// Only the first menu is searched, and items are matched by component name, not text.
		JMenuItem item = find(mainFrame().getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class,
				i -> itemName.equals(i.getName()));
		item.doClick();
	}

	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> filter) {
		for (Component c : root.getComponents()) {
			// Depth first; the first match in component order wins.
			if (type.isInstance(c) && filter.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, filter);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The first component of the type in any visible window.
	 */
	public static <T extends Component> T findShowing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (w.isVisible()) {
				if (type.isInstance(w)) {
					return type.cast(w);
				}
				// Only showing components, so hidden parts of a visible window are skipped.
				T found = find(w, type, c -> c.isShowing());
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static AbstractButton button(Container root, String name) {
		return find(root, AbstractButton.class, b -> name.equals(b.getName()) || name.equals(b.getText()));
	}

	/**
	 * Waits in another thread for the next modal message, presses the button with the given text (or closes the
	 * message) and completes with the message text.
	 */
	public static CompletableFuture<String> answerNextDialog(String buttonText) {
		return CompletableFuture.supplyAsync(() -> {
			// Up to 200 tries of 50 ms, about ten seconds; then the result is null.
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						JOptionPane pane = find((JDialog) w, JOptionPane.class, p -> true);
						if (pane != null) {
							String message = String.valueOf(pane.getMessage());
							// With no button text or no such button, the dialog is disposed, as
							// when it is closed.
							AbstractButton b = buttonText == null ? null : button(pane, buttonText);
							if (b != null) {
								b.doClick();
							} else {
								((JDialog) w).dispose();
							}
							return message;
						}
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					// After an interrupt the flag stays set, so each later sleep throws at once
					// and the tries run out quickly.
					Thread.currentThread().interrupt();
				}
			}
			return null;
		});
	}

	/**
	 * Answers the next option panes in turn from another thread. The arguments are pairs: what fills the pane's fields
	 * (a Consumer of the JOptionPane, or null) and the text of the button to press. Completes with the messages of the
	 * panes that show a text.
	 */
	@SuppressWarnings("unchecked")
	public static CompletableFuture<List<String>> answerPanes(Object... fillsAndButtons) {
		return CompletableFuture.supplyAsync(() -> {
			List<String> messages = new ArrayList<>();
			JOptionPane last = null;
			for (int step = 0; step < fillsAndButtons.length; step += 2) {
				JOptionPane pane = null;
				for (int i = 0; i < 200 && pane == null; i++) {
					for (Window w : Window.getWindows()) {
						JOptionPane p = w instanceof JDialog && w.isShowing() ? find((JDialog) w, JOptionPane.class, x -> true) : null;
						// The pane just answered may still be showing while it closes, so it is
						// passed over.
						if (p != null && p != last) {
							pane = p;
						}
					}
					if (pane == null) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
						}
					}
				}
				if (pane == null) {
					// Thrown in the other thread, so it completes the future exceptionally and
					// shows on get.
					throw new AssertionError("no pane for step " + (step / 2 + 1));
				}
				// A pane showing components rather than a text adds no message.
				if (pane.getMessage() instanceof String) {
					messages.add((String) pane.getMessage());
				}
				if (fillsAndButtons[step] != null) {
					((Consumer<JOptionPane>) fillsAndButtons[step]).accept(pane);
				}
				// A button that isn't there fails the future with a NullPointerException.
				button(pane, (String) fillsAndButtons[step + 1]).doClick();
				last = pane;
			}
			return messages;
		});
	}

	/**
	 * The text fields within the container, in the order it holds them.
	 */
	public static List<JTextComponent> textFields(Container root) {
		List<JTextComponent> fields = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (c instanceof JTextComponent) {
				fields.add((JTextComponent) c);
			} else if (c instanceof Container) {
				fields.addAll(textFields((Container) c));
			}
		}
		return fields;
	}

	/**
	 * Waits up to ten seconds for a process of another thread to bring the condition about.
	 */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// 200 tries of 50 ms, ten seconds in all.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		// Checked once more after the last wait.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("the condition did not come about");
		}
	}
}
