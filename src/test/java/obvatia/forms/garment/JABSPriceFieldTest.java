/*
 * Builds a JABSPriceField directly on three dated prices and checks that it shows the price valid
 * today and that its price dialog keeps the rules for adding and deleting prices. price makes a
 * CustomerCashDelayCharge as the GenericPrice with an ID, a start date and an amount. fill returns
 * a pane handler that types a start date and a price into the first two text fields of an input
 * pane. money formats an amount with exactly two decimals in the default locale, so it matches the
 * field's text.
 */
package obvatia.forms.garment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import obvatia.TestUI;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.CustomerCashDelayCharge;
import obvatia.bl.customer.GenericPrice;
import obvatia.swing.JABSTable;
import obvatia.util.ABSDateUtils;

import java.awt.Dialog;
import java.sql.Date;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JABSPriceFieldTest {

	@AfterEach
	void closeWindows() throws Exception {
		// Only dialogs are closed; other windows stay open.
		TestUI.closeWindows(w -> w instanceof Dialog);
	}

	private static GenericPrice price(long id, LocalDate start, double amount) {
		GenericPrice price = new CustomerCashDelayCharge();
		price.setID(id);
		price.setStartDate(Date.valueOf(start));
		price.setPrice(amount);
		return price;
	}

	private static Consumer<JOptionPane> fill(String startDate, String price) {
		return pane -> {
			TestUI.textFields(pane).get(0).setText(startDate);
			TestUI.textFields(pane).get(1).setText(price);
		};
	}

	private static String money(double amount) {
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		return format.format(amount);
	}

	@Test
	void theFieldShowsThePriceValidTodayAndItsHistoryKeepsTheRules() throws Exception {
		TestUI.mainFrame();
		LocalDate today = LocalDate.now();
		JABSPriceField field = new JABSPriceField(new DTODialogInfo("JABSPriceFieldTest"), CustomerCashDelayCharge.class);
		// The prices started three years ago at 1, six months ago at 2, and start in 30 days at 3,
		// so 2 is the latest one that has started.
		field.setAllPrices(new ArrayList<>(List.of(price(701, today.minusYears(3), 1), price(702, today.minusMonths(6), 2),
				price(703, today.plusDays(30), 3))));
		assertEquals(money(2), field.getText(), "the latest price that has started");

		field.openDialog();
		JABSPriceField.PriceDialog dialog = field.getDialog();
		String sameStart = ABSDateUtils.getDefaultDateFormat().format(Date.valueOf(today.minusMonths(6)));
		String todayText = ABSDateUtils.getDefaultDateFormat().format(Date.valueOf(today));
		// Three add attempts are answered in order: a start date six months back that already has
		// a price, an empty date, then today at 4, which is accepted.
		CompletableFuture<List<String>> answers = TestUI.answerPanes(fill(sameStart, "5"), "OK", null, "OK", fill("", "5"), "OK",
				null, "OK", fill(todayText, "4"), "OK");
		TestUI.button(dialog, "btnAdd").doClick();
		assertEquals(List.of("There is already a price from this start date.", "Enter the start date."),
				answers.get(10, TimeUnit.SECONDS));

		JABSTable table = TestUI.find(dialog, JABSTable.class, t -> true);
		// Row 1 holds a price that has already started, so deleting it is refused; row 2, the
		// future price, is deleted after "Yes".
		table.setRowSelectionInterval(1, 1);
		answers = TestUI.answerPanes(null, "OK");
		TestUI.button(dialog, "btnDelete").doClick();
		assertEquals(List.of("Only a price that has not started yet can be deleted."), answers.get(10, TimeUnit.SECONDS));
		table.setRowSelectionInterval(2, 2);
		answers = TestUI.answerPanes(null, "Yes");
		TestUI.button(dialog, "btnDelete").doClick();
		answers.get(10, TimeUnit.SECONDS);

		TestUI.button(dialog, "btnOK").doClick();
		List<GenericPrice> prices = field.getAllPrices();
		// The list keeps the deleted price flagged 'D' beside the new one flagged 'I', so it holds
		// the three original prices plus today's.
		assertEquals(4, prices.size());
		assertEquals('D', prices.get(2).getDbFlag(), "the future price is deleted");
		assertEquals('I', prices.get(3).getDbFlag());
		// The price starting today replaces 2 as the one shown.
		assertEquals(money(4), field.getText(), "the new price starts today");
	}
}
