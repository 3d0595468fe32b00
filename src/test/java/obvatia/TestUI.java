package obvatia;

import obvatia.forms.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Test helpers: the main window as the program starts it, finding components, and answering modal dialogs.
 */
public final class TestUI {

	private TestUI() {
	}

	public static synchronized MainFrame mainFrame() throws Exception {
		if (MainFrame.getInstance() == null) {
			MainFrame.createMainFrame("ADMIN").setVisible(true);
		}
		return MainFrame.getInstance();
	}

	/**
	 * Clicks the item of the main window's menu, as the user chooses a screen.
	 */
	public static void openFromMenu(String itemName) throws Exception {
		JMenuItem item = find(mainFrame().getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class,
				i -> itemName.equals(i.getName()));
		item.doClick();
	}

	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> filter) {
		for (Component c : root.getComponents()) {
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
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						JOptionPane pane = find((JDialog) w, JOptionPane.class, p -> true);
						if (pane != null) {
							String message = String.valueOf(pane.getMessage());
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
					Thread.currentThread().interrupt();
				}
			}
			return null;
		});
	}
}
