package obvatia.forms.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.scan.UniqueItem;
import obvatia.bl.scan.UniqueItemScan;
import obvatia.forms.MainFrame;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JSortInfo;
import obvatia.server.AppServer;
import obvatia.server.Store;
import obvatia.swing.ABSPrintGrid;
import obvatia.util.ABSStyleProperties;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.text.DateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InScanFormTest {

	private InScanForm form;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuInScan");
		form = TestUI.findShowing(InScanForm.class);
		assertNotNull(form);
	}

	@AfterEach
	void closeScreens() {
		for (Window w : Window.getWindows()) {
			if (w != MainFrame.getInstance() && w.isDisplayable()) {
				w.dispose();
			}
		}
	}

	private void scan(String idCode) {
		form.getIdCodeField().setText(idCode);
		form.getIdCodeField().postActionEvent();
	}

	private String text(String fieldName) throws Exception {
		java.lang.reflect.Field f = InScanForm.class.getDeclaredField(fieldName);
		f.setAccessible(true);
		return ((JTextField) f.get(form)).getText();
	}

	private JTextArea message() {
		return TestUI.find(form, JTextArea.class, a -> "txtMessageArea".equals(a.getName()));
	}

	private List<String> shownTexts() {
		return TestUI.textFields(form).stream().map(JTextComponent::getText).collect(Collectors.toList());
	}

	private static UniqueItem item(String idCode) {
		return AppServer.getInstance().getStore().getAll(UniqueItem.class).stream().filter(i -> idCode.equals(i.getIdCode()))
				.findFirst().get();
	}

	private static UniqueItemScan lastScan(String idCode) {
		long id = item(idCode).getID();
		return AppServer.getInstance().getStore().getAll(UniqueItemScan.class).stream().filter(s -> s.getUniqueItemID() == id)
				.reduce((a, b) -> b).orElse(null);
	}

	@Test
	void aKnownItemIsScannedInShownAndCounted() throws Exception {
		int batchTotal = Integer.parseInt(text("txtBatchTotal"));
		int dayTotal = Integer.parseInt(text("txtDayTotal"));
		scan("is0002");

		List<String> shown = shownTexts();
		assertTrue(shown.contains("1002 - City hospital"), shown.toString());
		assertTrue(shown.contains("1 - Surgery") && shown.contains("501 - Anna Berg") && shown.contains("COAT - Lab coat"));
		assertTrue(shown.contains("101 - Monday north"), "the in-route");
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
		assertEquals(scans, AppServer.getInstance().getStore().getAll(UniqueItemScan.class).size());
	}

	@Test
	void aChangedInscanDateIsCarriedByTheNextScan() throws Exception {
		Date yesterday = Date.valueOf(LocalDate.now().minusDays(1));
		TestUI.button(form, "In-scan date").doClick();
		ChangeInscanDateForm dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			dialog = TestUI.findShowing(ChangeInscanDateForm.class);
		}
		assertNotNull(dialog, "the date dialog shows itself");
		dialog.txtDate.setDate(yesterday);
		TestUI.button(dialog, "btnOk").doClick();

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
		towel.setFlag("Torn");
		store.put(towel);
		String batchTotal = text("txtBatchTotal");

		CompletableFuture<String> question = TestUI.answerNextDialog("No");
		scan("IS0005");
		assertTrue(question.get(10, TimeUnit.SECONDS).contains("Torn"));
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
		long before = System.currentTimeMillis();
		TestUI.button(form, "Reprint label").doClick();
		JButton print = null;
		for (Window w : Window.getWindows()) {
			print = print == null && w.isShowing() ? TestUI.find(w, JButton.class, b -> "btnPrint".equals(b.getName())) : print;
		}
		assertNotNull(print, "the first label of a layout is previewed");
		print.doClick();
		boolean printed = false;
		for (File f : new File(ABSPrintGrid.getPathReports()).listFiles((d, n) -> n.startsWith("CODE_"))) {
			String report = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			printed |= f.lastModified() >= before - 1000 && report.contains("Form: Label") && report.contains("{?PARAM_IDCODE}=IS0001");
		}
		assertTrue(printed);
		assertTrue(form.getIdCodeField().isEnabled(), "scanning goes on after the label");
	}
}
