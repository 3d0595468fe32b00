/*
 * Checks a batch of route controls and, only if every one passes, prepares them and asks the
 * billing manager to mark them ready for transfer to a mobile device. The checks run route by
 * route: packing, device status, then invoices and settlement when settlement is active. The first
 * failure shows an error dialog if show is set and returns false. Removing not-visited stops and
 * filling accountability history each run on a thread that is joined at once, so both finish
 * before the final server update.
 */
package obvatia.forms.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.StopVO;
import obvatia.bl.plant.Employee;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.ABSSelectionDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds only static methods; the private constructor stops instances from being made.
 */
public class MarkReadyForTransferToPDAManager {

    private static final Logger logger = LogManager.getLogger();

    private MarkReadyForTransferToPDAManager() {
    }

    /**
     * Asks the billing manager whether any invoice matches a single routeControl condition built
     * from rcID. Any exception is passed to ExceptionHandler and hasInv stays false, so a failed
     * lookup counts as no invoice.
     */
    protected static boolean existsInvoiceForRouteControl(DTODialogInfo dialogInfo, ProxyAppServer appServer, long rcID) {
        boolean hasInv = false;
        try {
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition("routeControl", 1, Long.valueOf(rcID), 9);
            hasInv = appServer.getBillingMgr(dialogInfo).existsInvoice(sc);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        return hasInv;
    }

    /**
     * Returns true only when every route passes its checks, each step succeeds and the final
     * update does not throw. With an empty routes list no check can fail, and the update is called
     * with an empty list.
     */
    public static boolean markReadyForTransferToPDA(DTODialogInfo dialogInfo,
                                                    ProxyAppServer appServer,
                                                    boolean show,
                                                    List<RouteControl> routes,
                                                    ABSResourceBundle res,
                                                    ABSSelectionDialog selectionDialog,
                                                    boolean settlementActive,
                                                    int deleteNotVisitedStops,
                                                    int btnGroupAction,
                                                    boolean packingNoteObligated,
                                                    boolean showAccountabilityInfo) {

        for (RouteControl rc : routes) {
            // Checks that all stops are packed
            if (!rc.hasOnlyPickStops() && packingNoteObligated && rc.getPackingstatus() < 2) {
                if (show) {
                    JOptionPane.showMessageDialog(selectionDialog,
                            res.getString("msgNot_Ready_For_Transfer"), res.getString(
                                    "msgError"),
                            JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }

            // Only PocketPC status 0 or 3 is accepted; a route with status 1, for example, stops
            // the whole batch.
            if (rc.getPocketPCStatus() != 0 &&
                    rc.getPocketPCStatus() != 3) {
                if (show) {
                    JOptionPane.showMessageDialog(selectionDialog,
                            res.getString("msgNot_Ready_For_Transfer1"), res.getString(
                                    "msgError"),
                            JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }

            if (settlementActive) {
                // Non-spare routes need invoicesGenStatus 3, while spare routes need an invoice
                // found on the server. Because && short-circuits, the server lookup runs only for
                // spare routes.
                final boolean hasInvoices = (!rc.getRoute().isSpareRoute() &&
                        rc.getInvoicesGenStatus() == 3) ||
                        (rc.getRoute().isSpareRoute() && existsInvoiceForRouteControl(dialogInfo, appServer, rc.getID()));
                if (!hasInvoices) {
                    if (show) {
                        JOptionPane.showMessageDialog(selectionDialog,
                                res.getString("msgNot_Ready_For_Transfer2"), res.getString(
                                        "msgError"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                    return false;
                }

                // Settlement status must be exactly 1; any other value rejects the batch, even if
                // invoices exist.
                if (rc.getSettlementstatus() != 1) {
                    if (show) {
                        JOptionPane.showMessageDialog(selectionDialog,
                                res.getString("msgNot_Ready_For_Transfer3"), res.getString(
                                        "msgError"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                    return false;
                }
            }
        }

        List<StopVO> allStops = new ArrayList<>();
        // Stops are fetched only when some removal mode is set; with mode 0, allStops stays empty
        // and the whole removal block is skipped.
        if (deleteNotVisitedStops != 0) {
            SelectionCriteria sc = new SelectionCriteria();
            try {
                // Route IDs are made distinct and boxed into an ArrayList, and the
                // SelectionCriteria passed with them has no conditions.
                allStops = ProxyAppServer.getInstance().getBillingMgr(dialogInfo).getStopsForRCList(sc,
                        routes.stream().mapToLong(PersistentObject::getID).distinct().collect(ArrayList::new,
                                ArrayList::add,
                                ArrayList::addAll));
            } catch (ServerArchipelException e) {
                ExceptionHandler.handle(e, "");
                // A failed fetch ends the method before anything on the server has been changed.
                return false;
            }
        }

        // Only routes whose driver has a mobile device are marked. Routes without one are dropped
        // here without a message, though they were checked above and are still passed to stop
        // removal and history filling.
        final List<RouteControl> routesForMarking = routes.stream()
                .filter(Objects::nonNull)
                .filter(rc -> {
                    // A main route control's driver takes precedence; otherwise the route-level
                    // lookup below decides.
                    final Employee driver = (rc.getRouteControlExtraInfo() != null &&
                            rc.getRouteControlExtraInfo().getMainRouteControl() != null) ?
                            rc.getRouteControlExtraInfo().getMainRouteControl().getDriver() :
                            getDriverFromRouteExtraInfoIfExists(rc);
                    return driver != null && driver.getMobileDevice() != null;
                })
                .collect(Collectors.toCollection(ArrayList::new));

        if (!allStops.isEmpty()) {
            // 2: ask before removing the stops; 1, 3, 4: remove them automatically
            if (deleteNotVisitedStops == 2) {
                // With show false, ret stays 0, which equals JOptionPane.YES_OPTION, so stops are
                // removed without asking.
                int ret = 0;
                if (show) {
                    ret = JOptionPane.showConfirmDialog(selectionDialog,
                            res.getString("msgStopsNotVisited"), res.getString(
                                    "Question"),
                            JOptionPane.YES_NO_OPTION);
                }
                if (ret == JOptionPane.YES_OPTION) {
                    try {
                        // Calling join right after start makes the removal finish before the code
                        // goes on. An interrupt restores the flag and aborts with false.
                        final ThreadRemoveNotVisitedStops thread =
                                new ThreadRemoveNotVisitedStops(dialogInfo, allStops, deleteNotVisitedStops);
                        thread.start();
                        thread.join();
                    } catch (InterruptedException ie) {
                        // Restore interrupted state
                        Thread.currentThread().interrupt();
                        return false;
                    } catch (Exception e) {
                        ExceptionHandler.handle(e, "");
                        return false;
                    }
                }
            } else if (deleteNotVisitedStops == 1 ||
                    deleteNotVisitedStops == 3 ||
                    deleteNotVisitedStops == 4) {

                // Modes 1, 3 and 4 remove stops at once. The mode is passed to the thread
                // unchanged, so any difference between these modes lies inside
                // ThreadRemoveNotVisitedStops.
                try {
                    final ThreadRemoveNotVisitedStops thread =
                            new ThreadRemoveNotVisitedStops(dialogInfo, allStops, deleteNotVisitedStops);
                    thread.start();
                    thread.join();
                } catch (InterruptedException ie) {
                    // Restore interrupted state
                    Thread.currentThread().interrupt();
                    return false;
                } catch (Exception e) {
                    ExceptionHandler.handle(e, "");
                    return false;
                }
            }
        }

        if (showAccountabilityInfo) {
            try {
                final ThreadFillWearerAccountabilityHist threadFillWearerAccountabilityHist =
                        new ThreadFillWearerAccountabilityHist(dialogInfo, new ArrayList<>(routes));
                threadFillWearerAccountabilityHist.start();
                threadFillWearerAccountabilityHist.join();
            } catch (InterruptedException ie) {
                // Restore interrupted state
                Thread.currentThread().interrupt();
                return false;
            } catch (Exception e) {
                ExceptionHandler.handle(e, "");
                return false;
            }
        }

        try {
            // If this update fails, stops already removed and history already filled are not
            // rolled back. The error is only logged, with no dialog.
            appServer.getBillingMgr(dialogInfo).updateRoutesReadyForMarkedTransfer(routesForMarking, btnGroupAction, packingNoteObligated);
        } catch (Exception e) {
            logger.error("", e);
            return false;
        }
        return true;
    }

    /**
     * Falls back first to the driver of the route's main route and then to the route control's own
     * driver; a route with no extra info or no main route uses rc.getDriver().
     */
    private static Employee getDriverFromRouteExtraInfoIfExists(RouteControl rc) {
        return (rc.getRoute().getRouteExtraInfo() != null && rc.getRoute().getRouteExtraInfo().getMainRoute() != null) ?
                rc.getRoute().getRouteExtraInfo().getMainRoute().getDriver() : rc.getDriver();
    }
}
