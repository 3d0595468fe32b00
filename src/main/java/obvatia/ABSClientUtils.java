package obvatia;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.customer.Language;
import obvatia.exceptions.ExhaustedResultSetException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.JABSDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSCalendar;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStringUtils;
import obvatia.util.ExceptionHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.Objects;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ABSClientUtils {

    private static final Logger logger = LogManager.getLogger();

    private ABSClientUtils() {
    }

    public static DateFormat getDefaultTimeFormat() {
        return DateFormat.getTimeInstance(DateFormat.SHORT);
    }

    /**
     * Check if two periods defined by startDate1, endDate1, and startDate2, endDate2 overlap
     *
     * @param startDate1 start of the first period
     * @param endDate1 end of the first period
     * @param startDate2 start of the second period
     * @param endDate2 end of the second period
     * @return true if the periods overlap
     * @throws java.lang.Exception - checking for correct range of dates
     */
    public static boolean doOverLap(Date startDate1, Date endDate1, Date startDate2, Date endDate2) throws Exception {
        if (startDate1 == null) {
            throw new Exception("Start Date 1 is null!");
        }
        if (startDate2 == null) {
            throw new Exception("Start Date 2 is null!");
        }
        if (endDate1 == null) {
            throw new Exception("End Date 1 is null!");
        }
        if (endDate2 == null) {
            throw new Exception("End Date 2 is null!");
        }
        if (startDate1.after(endDate1)) {
            throw new Exception("Period is not valid: " + startDate1 + ".." + endDate1);
        }
        if (startDate2.after(endDate2)) {
            throw new Exception("Period is not valid: " + startDate2 + ".." + endDate2);
        }
        // Touching endpoints count as overlap: 1..5 and 5..9 overlap, and so do identical periods.
        // The strict before() tests below miss these equal cases, so they are checked first.
        if (startDate1.equals(startDate2) || endDate1.equals(endDate2)) {
            return true;
        } else if (startDate1.equals(endDate2) || startDate2.equals(endDate1)) {
            return true;
        } else if (startDate1.before(startDate2) && startDate2.before(endDate1)) {
            return true;
        } else {
            return startDate2.before(startDate1) && startDate1.before(endDate2);
        }
    }

    public static void launchAssociatedWebApp(String url) throws IOException, URISyntaxException {
        if (url == null) {
            return;
        }
        String myOS = System.getProperty("os.name").toLowerCase();
        // If the desktop is supported but cannot browse, nothing is launched and there is no
        // fallback to the commands below.
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                desktop.browse(new URI(url));
            }
        } else {
            Runtime runtime = Runtime.getRuntime();
            // Without desktop support, only macOS and Linux/Unix names are handled. Other systems
            // launch nothing.
            if (myOS.contains("mac")) {
                runtime.exec(new String[] {"open", url});
            } else if (myOS.contains("nix") || myOS.contains("nux")) {
                runtime.exec(new String[] {"xdg-open", url});
            }
        }
    }

    public static ReportParam fillDateValuesForAggingMethodPerMonth(Date baseDate, int arAggingMethod) {
        return ABSDateUtils.fillDateValuesForAggingMethodPerMonth(baseDate, arAggingMethod, false);
    }

    public static String prepareToolTipText(String text) {
        if (text == null) {
            return null;
        }
        String str = "<HTML><head><title></title></head><body><table";
        // Text longer than 80 characters gets a fixed width of 400 so Swing wraps it.
        if (text.length() > 80) {
            str = str + " width=400";
        }
        // HTML ignores plain line breaks, so they become <br>.
        text = text.replace("\n", "<br>");
        str = str + "><tr><td>" + text + "</td></tr></table></body></html>";
        return str;
    }

    public static String fillWithChars(String toFill, int nr) {
        StringBuilder s = new StringBuilder();
        // A count of zero or less gives an empty string.
        for (int i = 0; i < nr; i++) {
            s.append(toFill);
        }
        return s.toString();
    }

    public static boolean equalsObjectByID(Class<?> objectClass, Object obj1, Object obj2) {
        // Two nulls are equal; one null alone is not.
        if (obj1 == null && obj2 == null) {
            return true;
        }
        if (obj1 == null) {
            return false;
        }
        if (obj2 == null) {
            return false;
        }
        try {
            // getID must return a Long. A null ID, a missing method or a failed invocation is
            // logged and rethrown as a RuntimeException.
            long id1 = (Long) objectClass.getMethod("getID").invoke(objectClass.cast(obj1), (Object[]) null);
            long id2 = (Long) objectClass.getMethod("getID").invoke(objectClass.cast(obj2), (Object[]) null);
            if (id1 == id2) {
                return true;
            }
        } catch (Exception ex) {
            ExceptionHandler.handleWithLogOnly(ex, "");
            throw new RuntimeException("Invalid call for ABSUtil.equalsObjectByID(Class objectClass, Object obj1, Object obj2) method.", ex);
        }
        return false;
    }

    /**
     * Test if given objects are equal. If they are both null, they are considered equal! The purpose of this method is to return a Null-Safe
     * result.
     *
     * @param obj1 - object 1 to be checked.
     * @param obj2 - object 2 to be checked.
     * @return true if both arguments are null, or object 1 equals object 2, and false otherwise.
     */
    public static final boolean equalsNullSafe(Object obj1, Object obj2) {
        return Objects.equals(obj1, obj2);
    }

    /**
     * This method return a new java.sql.Date with a value which is equal to the first Date of the given year. The Time sections are equals to
     * 00:00:00-000.
     *
     * @param year - year which you want to extract the first date.
     * @return java.sql.Date object set the first day of the given year at 00:00:00-000.
     */
    public static Date getFirstDateOfYear(int year) {
        Calendar cal = ABSCalendar.getInstance();
        // Months are zero-based, so 0 is January.
        cal.set(year, 0, 1, 0, 0, 0);
        // set(year, month, day, h, m, s) leaves the milliseconds untouched, so they are cleared
        // separately.
        cal.set(Calendar.MILLISECOND, 0);
        return new java.sql.Date(cal.getTime().getTime());
    }

    /**
     * Method use to return the Foreground Color based on given luminance formula. The RGB values for conversion can follow the specifications of
     * Rec. 709 which are: Y = 0.2126 × R + 0.7152 × G + 0.0722 × B. When Y is less than 128, it means that background is closer to Black that
     * the White, so the luminance return the White color as Foreground. When Y is equal to, or greather than 128 then the luminance return the
     * Black color as Foreground .
     *
     * @param backgroundColor
     * @return The foreground Color based on luminance equation.
     */
    public static Color getForegroundColorBasedOnLuma(Color backgroundColor) {
        // Note the argument order: light colour first, then dark.
        return getForegroundColorBasedOnLuma(backgroundColor, Color.WHITE, Color.BLACK);
    }

    /**
     * Method use to return the Foreground Color based on given luminance formula. The RGB values for conversion can follow the specifications of
     * Rec. 709 which are: Y = 0.2126 × R + 0.7152 × G + 0.0722 × B. When Y is less than 128, it means that background is closer to Black than
     * the White, so the luminance return the 'lightColor' as Foreground. When Y is equal to, or greater than 128 then the luminance return the
     * 'darkColor' as Foreground .
     *
     * @param backgroundColor
     * @param darkColor
     * @param lightColor
     * @return The foreground Color based on luminance equation.
     */
    public static Color getForegroundColorBasedOnLuma(Color backgroundColor, Color lightColor, Color darkColor) {
        //On an sRGB display, with gamma 2.2 it is specified in the Rec. 709 color space: Y = 0.2126 × R + 0.7152 × G + 0.0722 × B.
        double y = 0.2126 * backgroundColor.getRed() + 0.7152 * backgroundColor.getGreen() + 0.0722 * backgroundColor.getBlue();
        // With the default colours, white (255,255,255) gives y=255 and dark text, while pure blue
        // (0,0,255) gives y≈18.4 and light text. Mid grey (128,128,128) gives y=128 and darkColor.
        return y < 128 ? lightColor : darkColor;
    }

    /**
     * @param calTemp      a calendar which start day of week and minimal days in first week must be change
     * @param calReference a caldendar which is the reference for temp calendar
     */
    public static void synchronizeFirstDayOfWeek(Calendar calTemp, Calendar calReference) {
        // Both settings together define week numbering, so both are copied.
        calTemp.setMinimalDaysInFirstWeek(calReference.getMinimalDaysInFirstWeek());
        calTemp.setFirstDayOfWeek(calReference.getFirstDayOfWeek());
    }

    /**
     * Corrects the first day of week of the given formatter when it follows the ISO (CLDR) week definition.
     *
     * @param formatter formatter which will have firstDayOfWeek corrected
     */
    public static void correctCLDRFirstDayOfWeekFormatterIfISO(DateFormat formatter) {
        ABSDateUtils.correctCLDRFirstDayOfWeekFormatterIfISO(formatter);
    }

    /**
     * @param inputString string to be checked
     * @return return true if parameter is a number
     */
    public static boolean isNumber(String inputString) {
        NumberFormat f = NumberFormat.getNumberInstance(Locale.getDefault());
        char decimalSeparator = ((DecimalFormat) f).getDecimalFormatSymbols().getDecimalSeparator();
        // The locale's decimal separator is escaped so that '.' is taken literally. Grouping
        // separators are not accepted, so "1,000" fails in an English locale.
        String regex = "-?\\d*(\\" + decimalSeparator + "\\d+)?";
        // The regex also matches "", so the empty string is rejected explicitly.
        return inputString != null && !"".equals(inputString) && inputString.matches(regex);
    }

    /**
     * Shows the dialog modally, extended to the maximum window bounds of the screen.
     */
    public static void showFullScreen(JABSDialog dialog) {
        //On single screen only. Extend to max dimension
        Rectangle windowBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // The bounds are widened by the parent's left and right insets and shifted left by the
        // left inset. The height grows by the bottom inset only.
        Insets windowInsets = dialog.getParent().getInsets();
        windowBounds.x -= windowInsets.left;
        windowBounds.width += windowInsets.left + windowInsets.right;
        windowBounds.height += windowInsets.bottom;
        // The preferred size is set so that pack() keeps the full-screen size instead of shrinking
        // to the content.
        dialog.setPreferredSize(new Dimension(windowBounds.width, windowBounds.height));
        dialog.setBounds(windowBounds);
        dialog.pack();
        // Modality must be set before setVisible, which then blocks until the dialog closes.
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setVisible(true);
    }

    /**
     * @param collection collection to be checked
     * @return true if the collection is null or empty
     */
    public static boolean isEmptyCollection(final Collection<?> collection) {
        return (collection == null || collection.isEmpty());
    }

    /**
     * Returns the current language (the translation language or the plant's language). If it has no code, the complete language is loaded
     * through the remote procedure call.
     *
     * @param dialogInfo dialog information used for the remote call
     * @return complete language
     */
    public static Language retrieveLanguageMinimal(DTODialogInfo dialogInfo) {
        Language language = null;
        // A translating current language wins; otherwise the plant's language is used.
        if (ABSSettings.getCurrentLanguage().isTranslateDescription()) {
            language = ABSSettings.getCurrentLanguage();
        } else {
            language = ABSSettings.getCurrentBusinessUnit().getPlant().getLanguage();
        }
        if (language.getCode() == null || language.getCode().isEmpty()) {
            try {
                // If this load fails, the error is handled and the language without a code is
                // returned, so retrieveLanguageCode may yield null or an empty code.
                language = (Language) ProxyAppServer.getInstance().getConfigurationMgr(dialogInfo).genericLoad(language.getID(), Language.class);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }
        return language;
    }

    public static String retrieveLanguageCode(DTODialogInfo dialogInfo) {
        return retrieveLanguageMinimal(dialogInfo).getCode();
    }

    public static double fromStringToDouble(String value) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        try {
            // Parsing stops at the first character it cannot use, so "12abc" gives 12. Text with
            // no leading number gives 0.
            return format.parse(value).doubleValue();
        } catch (ParseException e) {
            return 0d;
        }
    }

    /**
     * Method use to display a simple exception error for user. If sae is not a occurrence of ExhaustedResultSetException then log the exceptions
     * complete.
     *
     * @param sae exception to be displayed
     */
    public static void showPopUpExceptionMessage(Component parentComponent, ServerArchipelException sae, String friendlyUserMessage) {
        if (!ABSStringUtils.isEmpty(sae.getMessage())) {
            friendlyUserMessage = friendlyUserMessage + " " + sae.getMessage();
        }
        if (!ABSStringUtils.isEmpty(sae.getOriginalMessage())) {
            // The original message is added only when it differs, so the same text is not shown
            // twice.
            if (!sae.getOriginalMessage().equals(sae.getMessage())) {
                friendlyUserMessage = friendlyUserMessage + " " + sae.getOriginalMessage();
            }
        }
        ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
        JOptionPane.showMessageDialog(parentComponent, friendlyUserMessage, res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
        // The dialog is modal, so logging happens only after the user closes it.
        // ExhaustedResultSetException is never logged.
        if (!(sae instanceof ExhaustedResultSetException)) {
            logger.error("", sae);
        }
    }

}
