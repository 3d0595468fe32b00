/*
 * Tests the in-scan screen, where ID codes typed into a field are looked up, shown with their
 * customer, route and washing process, counted into batch and day totals, and stored as scans. A
 * scan is simulated by setting the ID field's text and firing its action event, and private text
 * fields are read by name through reflection. Some behaviour depends on system settings read when
 * the screen opens, so those tests set a setting, reopen the screen and reset the setting in a
 * finally block. Modal dialogs are answered from other threads, through TestUI.answerNextDialog or
 * through answer, which waits for a window of a given type.
 */
package obvatia.forms.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.billing.SoilCount;
import obvatia.forms.billing.SoilCountEntryPerConsPointForm;
import obvatia.bl.scan.UniqueItem;
import obvatia.bl.scan.UniqueItemScan;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JSortInfo;
import obvatia.server.AppServer;
import obvatia.server.Store;
import obvatia.swing.ABSPrintGrid;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSStyleProperties;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.text.DateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InScanFormTest {

	/**
	 * Replaced by openScreen, including when reopenWith opens the screen again.
	 */
	private InScanForm form;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuInScan");
		form = TestUI.findShowing(InScanForm.class);
		assertNotNull(form);
	}

	/**
	 * On the event thread, where closing the in-scan also closes its count and chip-bar windows.
	 */
	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	private void scan(String idCode) {
		// postActionEvent runs the field's action listeners as if Enter had been pressed.
		form.getIdCodeField().setText(idCode);
		form.getIdCodeField().postActionEvent();
	}

	private JTextField field(String fieldName) throws Exception {
		// Reads a private field of InScanForm by name; a misspelled name fails with
		// NoSuchFieldException.
		java.lang.reflect.Field f = InScanForm.class.getDeclaredField(fieldName);
		f.setAccessible(true);
		return (JTextField) f.get(form);
	}

	private String text(String fieldName) throws Exception {
		return field(fieldName).getText();
	}

	/**
	 * Opens the screen again with the system setting (read when it opens); the caller takes the setting away.
	 */
	private void reopenWith(String code, String value) throws Exception {
		AppServer.getInstance().setSetting(code, value);
		// Calls the teardown and the setup directly, so form then points at the newly opened
		// screen.
		closeScreens();
		openScreen();
	}

	/**
	 * Lets an answer throw checked exceptions; answer wraps them so that the future fails with the
	 * original as cause.
	 */
	interface Answer<T> {
		String apply(T dialog) throws Exception;
	}

	/**
	 * Waits in another thread for the modal dialog of the type, answers it and closes it if the answer did not.
	 */
	private static <T extends Window> CompletableFuture<String> answer(Class<T> type, Answer<T> answer) {
		return CompletableFuture.supplyAsync(() -> {
			T dialog = null;
			try {
				// Polls up to 200 times at 50 ms, about ten seconds; if no dialog shows, apply is
				// called with null.
				for (int i = 0; i < 200 && dialog == null; i++) {
					Thread.sleep(50);
					dialog = TestUI.findShowing(type);
				}
				return answer.apply(dialog);
			} catch (Exception e) {
				throw new CompletionException(e);
			} finally {
				if (dialog != null && dialog.isShowing()) {
					dialog.dispose();
				}
			}
		});
	}

	/**
	 * The count shows the customer and department of IS0001; two products counted are saved as two counts, an
	 * emptied quantity as none.
	 */
	private static String countTwo(Container count) throws Exception {
		// The assertion message lists every text shown, so a failure shows what appeared instead
		// of the customer and department.
		List<String> shown = TestUI.textFields(count).stream().map(JTextComponent::getText).collect(Collectors.toList());
		assertTrue(shown.contains("1001 - Hotel Bellevue") && shown.contains("1 - Housekeeping"), shown.toString());
		Store store = AppServer.getInstance().getStore();
		// The count before the save, so the check after it counts only the new counts.
		int counts = store.getAll(SoilCount.class).size();
		JTable table = TestUI.find(count, JTable.class, t -> true);
		// Column 1 of the first three rows: 3 and 2 each make a count and null empties the third,
		// so counts + 2 is expected.
		table.setValueAt(3L, 0, 1);
		table.setValueAt(2L, 1, 1);
		table.setValueAt(null, 2, 1);
		// saved from another thread: an error message fails the count instead of waiting for an answer
		CompletableFuture.runAsync(() -> TestUI.button(count, "Save").doClick()).get(10, TimeUnit.SECONDS);
		assertEquals(counts + 2, store.getAll(SoilCount.class).size());
		return "counted";
	}

	private JTextArea message() {
		// Found by component name rather than by text, since its text changes with each scan.
		return TestUI.find(form, JTextArea.class, a -> "txtMessageArea".equals(a.getName()));
	}

	private List<String> shownTexts() {
		return TestUI.textFields(form).stream().map(JTextComponent::getText).collect(Collectors.toList());
	}

	private static UniqueItem item(String idCode) {
		// get throws when no item has the code, so a wrong code fails the test at once.
		return AppServer.getInstance().getStore().getAll(UniqueItem.class).stream().filter(i -> idCode.equals(i.getIdCode()))
				.findFirst().get();
	}

	private static UniqueItemScan lastScan(String idCode) {
		long id = item(idCode).getID();
		// reduce keeps the last scan of the item in the order getAll returns them; null when the
		// item has none.
		return AppServer.getInstance().getStore().getAll(UniqueItemScan.class).stream().filter(s -> s.getUniqueItemID() == id)
				.reduce((a, b) -> b).orElse(null);
	}

	@Test
	void aKnownItemIsScannedInShownAndCounted() throws Exception {
		// The totals are read before the scan, so the test holds whatever earlier tests left
		// behind.
		int batchTotal = Integer.parseInt(text("txtBatchTotal"));
		int dayTotal = Integer.parseInt(text("txtDayTotal"));
		// Typed in lower case, yet IS0002 is the item updated below, so the lookup does not depend
		// on case.
		scan("is0002");

		List<String> shown = shownTexts();
		assertTrue(shown.contains("1002 - City hospital"), shown.toString());
		assertTrue(shown.contains("1 - Surgery") && shown.contains("501 - Anna Berg") && shown.contains("COAT - Lab coat"));
		assertTrue(shown.contains("101 - Monday north"), "the in-route");
		// The status and stay the item had before the scan; afterwards the store holds INS and
		// SOIL.
		assertTrue(shown.contains("Delivered") && shown.contains("Customer"), "status and stay before the scan");
		JSortInfo washingProcess = TestUI.find(form, JSortInfo.class, c -> true);
		assertEquals("W85", washingProcess.getText());
		assertEquals("Hospital 85", washingProcess.getText2());
		assertEquals(String.valueOf(batchTotal + 1), text("txtBatchTotal"));
		assertEquals(String.valueOf(dayTotal + 1), text("txtDayTotal"));
		assertEquals(ABSScanSettings.COLOR_OK, message().getBackground());
		assertEquals("", form.getIdCodeField().getText(), "ready for the next code");

		UniqueItem stored = item("IS0002");
		assertEquals("INS", stored.getStatus().getCode());
		assertEquals("SOIL", stored.getStay().getCode());
		assertTrue(lastScan("IS0002").isAccepted());
		assertEquals(1, lastScan("IS0002").getScanType());
	}

	@Test
	void anUnknownCodeIsRefusedAndTheTotalsStay() throws Exception {
		// A known item is scanned first so that the product field has text for the unknown code to
		// clear.
		scan("IS0004");
		String batchTotal = text("txtBatchTotal");
		String dayTotal = text("txtDayTotal");
		int scans = AppServer.getInstance().getStore().getAll(UniqueItemScan.class).size();
		scan("XX14999");

		assertEquals("The ID code XX14999 is unknown", message().getText());
		assertEquals(ABSScanSettings.COLOR_ERROR, message().getBackground());
		assertEquals(batchTotal, text("txtBatchTotal"));
		assertEquals(dayTotal, text("txtDayTotal"));
		assertEquals("", text("txtProduct"), "the item scanned before is no longer shown");
		// No scan is stored for an unknown code.
		assertEquals(scans, AppServer.getInstance().getStore().getAll(UniqueItemScan.class).size());
	}

	@Test
	void aChangedInscanDateIsCarriedByTheNextScan() throws Exception {
		Date yesterday = Date.valueOf(LocalDate.now().minusDays(1));
		// The date dialog is found by polling, up to 100 times at 50 ms.
		TestUI.button(form, "In-scan date").doClick();
		ChangeInscanDateForm dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			dialog = TestUI.findShowing(ChangeInscanDateForm.class);
		}
		assertNotNull(dialog, "the date dialog shows itself");
		dialog.txtDate.setDate(yesterday);
		TestUI.button(dialog, "btnOk").doClick();

		// The shown date uses the default locale's date format, so the expected value is formatted
		// the same way.
		assertEquals(DateFormat.getDateInstance().format(yesterday), text("txtInscanDate"));
		JTextField txtInscanDate = TestUI.find(form, JTextField.class, f -> f.getText().equals(DateFormat.getDateInstance().format(yesterday)));
		assertEquals(ABSStyleProperties.NEW_RED_COLOR, txtInscanDate.getBackground(), "not today");
		scan("IS0003");
		assertEquals(yesterday, lastScan("IS0003").getInscanDate());
	}

	@Test
	void aNewBatchStartsItsTotalAtZero() throws Exception {
		scan("IS0004");
		String dayTotal = text("txtDayTotal");
		assertFalse("0".equals(text("txtBatchTotal")));
		TestUI.button(form, "New batch").doClick();
		assertEquals("0", text("txtBatchTotal"));
		assertEquals(dayTotal, text("txtDayTotal"), "the day goes on");
		scan("IS0004");
		assertEquals("1", text("txtBatchTotal"));
	}

	@Test
	void aFlaggedItemIsTakenInOnlyWhenAccepted() throws Exception {
		Store store = AppServer.getInstance().getStore();
		UniqueItem towel = item("IS0005");
		// The flag is put straight into the store before the scan, so the screen finds it when it
		// looks the item up.
		towel.setFlag("Torn");
		store.put(towel);
		String batchTotal = text("txtBatchTotal");

		// The question about the flag is answered No; its text, returned by the future, names the
		// flag.
		CompletableFuture<String> question = TestUI.answerNextDialog("No");
		scan("IS0005");
		assertTrue(question.get(10, TimeUnit.SECONDS).contains("Torn"));
		// Refusing still stores a scan, marked not accepted, and adds nothing to the batch.
		assertFalse(lastScan("IS0005").isAccepted());
		assertEquals("Torn", item("IS0005").getFlag(), "the flag stays");
		assertEquals(batchTotal, text("txtBatchTotal"));
		assertEquals(ABSScanSettings.COLOR_ERROR, message().getBackground());

		question = TestUI.answerNextDialog("Yes");
		scan("IS0005");
		question.get(10, TimeUnit.SECONDS);
		assertTrue(lastScan("IS0005").isAccepted());
		assertNull(item("IS0005").getFlag(), "the flag is confirmed");
		assertEquals(String.valueOf(Integer.parseInt(batchTotal) + 1), text("txtBatchTotal"));
	}

	@Test
	void theLabelOfTheItemShownIsReprinted() throws Exception {
		scan("IS0001");
		// This time, less a one-second margin, tells the new report apart from older files in the
		// reports folder.
		long before = System.currentTimeMillis();
		TestUI.button(form, "Reprint label").doClick();
		JButton print = null;
		// Searches every showing window for the preview's print button and keeps the first one
		// found.
		for (Window w : Window.getWindows()) {
			print = print == null && w.isShowing() ? TestUI.find(w, JButton.class, b -> "btnPrint".equals(b.getName())) : print;
		}
		assertNotNull(print, "the first label of a layout is previewed");
		print.doClick();
		boolean printed = false;
		// Only files whose names start with CODE_ are read; any one written since the start that
		// names the label form and IS0001 counts as printed.
		for (File f : new File(ABSPrintGrid.getPathReports()).listFiles((d, n) -> n.startsWith("CODE_"))) {
			String report = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			printed |= f.lastModified() >= before - 1000 && report.contains("Form: Label") && report.contains("{?PARAM_IDCODE}=IS0001");
		}
		assertTrue(printed);
		assertTrue(form.getIdCodeField().isEnabled(), "scanning goes on after the label");
	}

	@Test
	void theCountAfterAnItemOfTheFirstCustomerIsForItsDepartment() throws Exception {
		try {
			// Reopens the screen with the setting so that it offers the count button.
			reopenWith("INSCANCOUNTBUTTON", "Y");
			scan("IS0001");
			TestUI.button(form, "Count").doClick();
			countTwo(TestUI.findShowing(SoilCountEntryPerConsPointForm.class));
		} finally {
			// Reset in finally so that a failing test does not leave the setting on for later
			// tests.
			AppServer.getInstance().setSetting("INSCANCOUNTBUTTON", "");
		}
	}

	@Test
	void theChipBarAfterAnItemOfTheFirstCustomerIsForItsCustomer() throws Exception {
		try {
			reopenWith("INSCANCUSTOWNEDBUTTON", "Y");
			scan("IS0001");
			TestUI.button(form, "Chip bar").doClick();
			// The chip-bar window's customer selector holds 1001, the customer of IS0001.
			assertEquals(1001, TestUI.findShowing(JMakeUniqueCustomerOwnedItems.class).srfCustomer.getSelectedCustomer().getNumber());
		} finally {
			AppServer.getInstance().setSetting("INSCANCUSTOWNEDBUTTON", "");
		}
	}

	@Test
	void theDateAskedForAnotherCustomerIsAnsweredBeforeItsItemIsTakenIn() throws Exception {
		Date answered = Date.valueOf(LocalDate.now().minusDays(2));
		try {
			reopenWith("CHECKCUSTOMERDELSCHEMEINS", "1");
			// IS0001 sets the current customer, so the later scan of IS0004, from another
			// customer, raises the date question.
			scan("IS0001");
			String batchTotal = text("txtBatchTotal");
			// The answer reads the batch total while the dialog is open, before it answers, to
			// prove that the item waits for the date.
			CompletableFuture<String> asked = answer(ChangeInscanDateForm.class, dialog -> {
				String totalWhileAsked = text("txtBatchTotal");
				dialog.txtDate.setDate(answered);
				TestUI.button(dialog, "btnOk").doClick();
				return totalWhileAsked;
			});
			// The date question opens during this scan, and the watcher started above answers it.
			scan("IS0004");
			assertEquals(batchTotal, asked.get(15, TimeUnit.SECONDS), "not taken in while the question is open");
			assertEquals(answered, lastScan("IS0004").getInscanDate());
			assertEquals(String.valueOf(Integer.parseInt(batchTotal) + 1), text("txtBatchTotal"));
		} finally {
			AppServer.getInstance().setSetting("CHECKCUSTOMERDELSCHEMEINS", "");
		}
	}

	@Test
	void theTouchScreenWorkstationCountsOnTheTouchScreen() throws Exception {
		// Kept so that finally can restore it and later tests run on the same workstation.
		Workstation workstation = ABSSettings.getWorkstationSettings();
		try {
			ABSSettings.setWorkstationSettings(AppServer.getInstance().getStore().get(14002, Workstation.class));
			reopenWith("INSCANCOUNTBUTTON", "Y");
			scan("IS0001");
			// The touch-screen count dialog is filled by countTwo on the watcher thread.
			CompletableFuture<String> counted = answer(TSAppSoilCountEntryPerConsumptionPointDialog.class, dialog -> countTwo(dialog));
			// Clicked through invokeLater so the test thread is free to wait on the watcher while
			// the dialog runs on the event thread.
			SwingUtilities.invokeLater(() -> TestUI.button(form, "Count").doClick());
			assertEquals("counted", counted.get(15, TimeUnit.SECONDS));
		} finally {
			ABSSettings.setWorkstationSettings(workstation);
			AppServer.getInstance().setSetting("INSCANCOUNTBUTTON", "");
		}
	}

	@Test
	void theInscanDateShowsInFull() throws Exception {
		JTextField date = field("txtInscanDate");
		Insets insets = date.getInsets();
		// The field must be at least as wide as its text, measured in its own font, plus its left
		// and right insets.
		assertTrue(date.getWidth() >= date.getFontMetrics(date.getFont()).stringWidth(date.getText()) + insets.left + insets.right,
				date.getWidth() + " px for " + date.getText());
	}
}
