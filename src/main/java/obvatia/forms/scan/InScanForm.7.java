package obvatia.forms.scan;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.garment.GarmentBatch;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.scan.UniqueItem;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.bl.scan.tubsorting.SortTub;
import obvatia.dto.DTOCode;
import obvatia.dto.DTONumber2;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.applicationaccess.PrintLabelPreviewDialog;
import obvatia.forms.billing.JSoilCountEntryPerConsPoint;
import obvatia.forms.billing.SoilCountEntryPerConsPointForm;
import obvatia.forms.customer.JABSRedisplayCustomer;
import obvatia.forms.scan.tubsorting.ISelectSortTubListener;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.JScanButton;
import obvatia.scan.JSortInfo;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSMultipleOptionsPanel;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class InScanForm extends JGenericScanPanel
                        implements LastTreatmentBatchContainer.SelectTreatmentBatchListener, ISelectSortTubListener
{
    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");

    private JABSRedisplayCustomer txtCustomer;

    private JSortInfo txtWashingProcess;

    private JScanPrintButton btnReprintLabel;
    private JScanButton btnChipBar;

    ContainerInscanDialog containerInscanFrame;
    private CustomerContainerInscanDialog customerContainerDialog;
    private SterilizationDateDialog sterilizationDateDialog;
    private JFrame soilCountEntryFrame;
    private SoilCountEntryPerConsPointForm soilCountEntryForm;
    private JFrame makeUniqueCustomerOwnedItemsFrame;
    private MakeUniqueCustomerOwnedItemsForm makeUniqueCustomerOwnedItemsForm;

    boolean useBatchJob;
    private CleanroomBatch  cleanroomBatch;
    private int changeScanDate;
    private Date m_Date;
    private boolean isAMM;
    private GarmentBatch currentGarmentBatch;

    public class PortWindowListener extends WindowAdapter
    {
        @Override
        public void windowOpened(WindowEvent e)
        {
        }

        @Override
        public void windowClosed(WindowEvent e)
        {
            idCodeField.requestFocus();
        }
    }

    @Override
    public boolean actionClose()
    {
        JButton first = new JButton(res.getString("btnClosePrintBatch"),
                                    ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Print.gif"));
        JButton second = new JButton(res.getString("btnCloseBatch"),
                                     ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
        JButton third = new JButton(res.getString("btnLeaveBatchOpen"),
                                    ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/No.gif"));
        ArrayList<JButton> list = new ArrayList<JButton>(3);
        list.add(first);
        list.add(second);
        list.add(third);
        int nRet;
        if (currentGarmentBatch != null)
        {
            nRet = new JABSMultipleOptionsPanel(getDialogInfo(),
                                                getParentFrame(),
                                                res.getString("titleSelectBatch"),
                                                res.getString("msgBatchSelect1") + " " +
                                                currentGarmentBatch.getGarmentBatchNumber() +
                                                " " + res.getString("msgBatchSelect2"), null,
                                                list).showOptionsDialog();
        }
        else
        {
            return true;
        }
        if (nRet == 0 || nRet == 1)
        {
            try
            {
                ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).closeGarmentBatch(currentGarmentBatch.getID());
            }
            catch (Exception ex)
            {
                ExceptionHandler.handle(ex);
            }
            if (nRet == 0)
            {
                try
                {
                    new MyPrintBatchCardsThread(currentGarmentBatch).start();
                }
                catch (Exception ex)
                {
                    ExceptionHandler.handle(ex);
                }
            }
            txtWashingProcess.setText("");
        }
        return true;
    }

    private class ContainerAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            actionContainer();
        }
    }

    private class NewContainerAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            actionNewContainer();
        }
    }

    public void actionNewContainer()
    {
        if (customerContainerDialog != null)
        {
            customerContainerDialog.dispose();
        }
        DTONumber2 cleanroomBatchInfo = new DTONumber2(0, 0, 0, null);
        cleanroomBatchInfo.setID(cleanroomBatch.getID());
        cleanroomBatchInfo.setNumber(cleanroomBatch.getCleanRoomBatchNumber());
        cleanroomBatchInfo.setNumber2(txtCustomer.getPreviousCustomer().getNumber());
        cleanroomBatchInfo.setName(txtCustomer.getText());

        customerContainerDialog = new CustomerContainerInscanDialog(getDialogInfo(), parentFrame, this, cleanroomBatchInfo);
        customerContainerDialog.setVisible(true);
    }

    public void actionNewContainer(Customer cust)
    {
        if (customerContainerDialog != null)
        {
            customerContainerDialog.dispose();
        }
        DTONumber2 cleanroomBatchInfo = new DTONumber2(0, 0, 0, null);
        cleanroomBatchInfo.setID(cleanroomBatch.getID());
        cleanroomBatchInfo.setNumber(cleanroomBatch.getCleanRoomBatchNumber());
        cleanroomBatchInfo.setNumber2(cust.getNumber());
        cleanroomBatchInfo.setName(cust.getNumber() + " " + cust.getName());

        customerContainerDialog = new CustomerContainerInscanDialog(getDialogInfo(),
                                                                    parentFrame,
                                                                    this,
                                                                    cleanroomBatchInfo);
        customerContainerDialog.setVisible(true);
    }

    public void actionSterilizationDateNeeded(UniqueItemScanInfo newUniqueItemScanInfo)
    {
        if (sterilizationDateDialog != null)
        {
            sterilizationDateDialog.dispose();
        }
        sterilizationDateDialog = new SterilizationDateDialog(getDialogInfo(), parentFrame, this,
                                                              new DTOCode(newUniqueItemScanInfo.getCustomerNumber(),
                                                                          newUniqueItemScanInfo.getCustomerName()),
                                                              new DTOCode(newUniqueItemScanInfo.getDepartmentNumber(),
                                                                          newUniqueItemScanInfo.getDepartmentDescription()),
                                                              new DTOCode(newUniqueItemScanInfo.getWearerConsNumber(),
                                                                          newUniqueItemScanInfo.getWearerConsDescription()));
    }

    public void actionContainer()
    {
        idCodeField.stopReading();
        if (containerInscanFrame != null)
        {
            containerInscanFrame.dispose();
        }
        containerInscanFrame = new ContainerInscanDialog(getDialogInfo(), parentFrame, this);
        containerInscanFrame.setVisible(true);
        idCodeField.startReading();
    }

    private class CountAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            if (ABSSettings.getWorkstationSettings().isTouchScreenConnected())
            {
                boolean existsTSPage = false;
                try
                {
                    existsTSPage = ProxyAppServer.getInstance().getPWBMgr(getDialogInfo()).existsTouchScreenPageForApplication(2);
                }
                catch (Exception f)
                {
                    ExceptionHandler.handleWithLogOnly(f, "");
                }
                if (existsTSPage)
                {
                    actionCountTS();
                }
                else
                {
                    actionCount();
                }
            }
            else
            {
                actionCount();
            }
        }
    }

    private class TubAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                actionSortTubsOverview();
            }
            catch (ServerArchipelException e1)
            {
                ExceptionHandler.handle(e1);
            }
        }
    }

    // action to show an overview what tubs are active for a workstation
    public void actionSortTubsOverview()
    throws ServerArchipelException
    {
         List<SortTub> allActiveTubs = ProxyAppServer.getInstance().getScanMgr(getDialogInfo())
         .getAllActiveSortTubsForWorkstation(ABSSettings.getWorkstationSettings().getID());
         SortTubsOverviewDialog sortTubsInscanDialog = new SortTubsOverviewDialog(getDialogInfo(),
                 parentFrame, allActiveTubs);
         sortTubsInscanDialog.setVisible(true);
    }

    private class ChipBarAction extends AbstractAction{
        public void actionPerformed(ActionEvent e) {
            actionChipBar();
        }
    }

    public void actionCount()
    {

        soilCountEntryFrame = new JFrame(res.getString("titleSoil_Count_Entry"));
        soilCountEntryFrame.setIconImage(parentFrame.getIconImage());
        JPanel contentPane = (JPanel) soilCountEntryFrame.getContentPane();
        contentPane.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        contentPane.setLayout(new BorderLayout());
        soilCountEntryForm = new SoilCountEntryPerConsPointForm(getDialogInfo(),
                                                                soilCountEntryFrame,
                                                                true);
        soilCountEntryForm.setFromInscan(this);
        ((JSoilCountEntryPerConsPoint) soilCountEntryForm.getPresentationObject()).setIDCodeFieldToBeInitializedAtFormDestroy(idCodeField);

        idCodeField.stopReading();
        idCodeField.setEnabled(false);
        Date yesterday = ABSDateUtils.getDatePlusDays(new Date(System.currentTimeMillis()), -1);
        if (useBatchJob && changeScanDate == 0)
        {
            soilCountEntryForm.setCountDate(yesterday);
        }
        else if (useBatchJob && changeScanDate > 0)
        {

            soilCountEntryForm.setCountDate(getDateForInscan());

        }
        Customer cust = null;
        Department dept = null;
        if (uniqueItemScanInfo != null && uniqueItemScanInfo.getCustomerID() > 1)
        {
            Customer currentCustomer = new Customer(uniqueItemScanInfo.getCustomerID());

            try
            {
                currentCustomer = (Customer) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCustomerInfo(uniqueItemScanInfo.getCustomerID());
            }
            catch (ServerArchipelException ex)
            {
                ExceptionHandler.handle(ex);
            }
            currentCustomer.setNumber(uniqueItemScanInfo.getCustomerNumber());
            currentCustomer.setName(uniqueItemScanInfo.getCustomerName());
            currentCustomer.setDefaultBU(new BusinessUnit(uniqueItemScanInfo.getCustomerDefaultBUID()));
            Department department = new Department(uniqueItemScanInfo.getDepartmentID());

            cust = currentCustomer;
            dept = department;

        }
        else soilCountEntryForm.setCustomer(null);
        contentPane.add(soilCountEntryForm);
        soilCountEntryFrame.pack();
        soilCountEntryFrame.setLocationRelativeTo(parentFrame);
        soilCountEntryFrame.addWindowListener(new PortWindowListener()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                soilCountEntryForm.actionExit();
            }
        });
        if (uniqueItemScanInfo != null && uniqueItemScanInfo.getCustomerID() > 1)
            soilCountEntryForm.setFocusToTable();
        soilCountEntryFrame.setVisible(true);
        if (cust != null)
        {
            soilCountEntryForm.setCustomer(cust);
            soilCountEntryForm.setDepartment(dept, uniqueItemScanInfo.getDistributionPointID());
        }
    }

    private void actionCountTS()
    {
        TSAppSoilCountEntryPerConsumptionPointDialog countApp = null;
        try
        {
            long cust_id = -1;
            long dep_id = -1;
            long distrib_id = -1;
            if (uniqueItemScanInfo != null && uniqueItemScanInfo.getCustomerID() > 1)
            {
                cust_id = uniqueItemScanInfo.getCustomerID();
                dep_id = uniqueItemScanInfo.getDepartmentID();
                distrib_id = uniqueItemScanInfo.getWearerConsID();
            }
            countApp = new TSAppSoilCountEntryPerConsumptionPointDialog(getDialogInfo(),
                                                                        getParentFrame(),
                                                                        cust_id,
                                                                        dep_id,
                                                                        distrib_id);
            countApp.addWindowListener(new PortWindowListener());
        }
        catch (Exception e)
        {
            ExceptionHandler.handle(e);
        }
        finally
        {
            if (countApp != null)
            {
                countApp.dispose();
                countApp = null;
            }
        }
    }



    @Override
    public void reprintLabel()
    {
        try
        {
            if (uniqueItemScanInfo == null)
                return;
            idCodeField.setEditable(false);
            idCodeField.setEnabled(false);
            btnReprintLabel.setEnabled(false);
            LabelPrinter labelPrinter = null;
            UniqueItem uniqueItem = (UniqueItem) ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getUniqueItem(prevIDCode, isAMM, hasInternalCalcAndOverallUnique());
            LabelLayout labelLayout = (LabelLayout) ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).genericLoad(uniqueItemScanInfo.getLabelLayoutID(), LabelLayout.class);
        if (oldLabelLayout != null && oldLabelLayout.getID() == labelLayout.getID())
            show = false;
        else
        {
            oldLabelLayout = labelLayout;
            show = true;
        }
            new PrintLabelPreviewDialog(getDialogInfo(),
                                        parentFrame,
                                        uniqueItem,
                                        1,
                                        labelPrinter,
                                        labelLayout, 1, show)
            {
                @Override
                public void dispose()
                {
                    btnReprintLabel.setEnabled(true);
                    idCodeField.setEditable(true);
                    idCodeField.setEnabled(true);
                    idCodeField.requestFocusInWindow();
                    super.dispose();
                }
            };
        }
        catch (Exception ex)
        {
            ExceptionHandler.handleWithDialog(ex, res.getString("Cannot_retrieve_label"));
        }
        finally
        {
            idCodeField.setEditable(true);
            idCodeField.requestFocusInWindow();
        }
    }

    public void actionChipBar()
    {
        idCodeField.setEnabled(false);
        btnChipBar.setEnabled(false);
        makeUniqueCustomerOwnedItemsFrame = new JFrame();
        makeUniqueCustomerOwnedItemsFrame.setTitle(res.getString("titleMakeUnique"));
        makeUniqueCustomerOwnedItemsFrame.setIconImage(parentFrame.getIconImage());
        JPanel contentPane = (JPanel) makeUniqueCustomerOwnedItemsFrame.getContentPane();
        contentPane.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        contentPane.setLayout(new BorderLayout());
        makeUniqueCustomerOwnedItemsForm = new MakeUniqueCustomerOwnedItemsForm(getDialogInfo(),
                                                                                makeUniqueCustomerOwnedItemsFrame,
                                                                                true, this);
        makeUniqueCustomerOwnedItemsForm.setFilterCustForFutureDate(true);
        makeUniqueCustomerOwnedItemsForm.setTitle(res.getString("titleMakeUnique"));
        ((JMakeUniqueCustomerOwnedItems) makeUniqueCustomerOwnedItemsForm.getPresentationObject()).setIdCodeFieldToBeInitializedAtFormDestroy(idCodeField);
        contentPane.add(makeUniqueCustomerOwnedItemsForm);
        makeUniqueCustomerOwnedItemsFrame.pack();
        makeUniqueCustomerOwnedItemsFrame.setLocationRelativeTo(parentFrame);
        Customer cust = null;
        try
        {
            if (uniqueItemScanInfo != null && uniqueItemScanInfo.getCustomerID() > 1)
                cust = (Customer) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCustomerInfo(uniqueItemScanInfo.getCustomerID());

        }

        catch (Exception e)
        {
            ExceptionHandler.handle(e);
        }
        makeUniqueCustomerOwnedItemsForm.setCustomer(cust);
        makeUniqueCustomerOwnedItemsForm.setInscanDate(m_Date);
        makeUniqueCustomerOwnedItemsFrame.setVisible(true);
        makeUniqueCustomerOwnedItemsFrame.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowOpened(WindowEvent e)
            {
                try
                {
                    makeUniqueCustomerOwnedItemsForm.openComports();

                }
                catch (Exception f)
                {
                    ExceptionHandler.handleWithLogOnly(f, "Error");

                }

            }

            @Override
            public void windowClosing(WindowEvent e)
            {
                makeUniqueCustomerOwnedItemsForm.actionExit();
            }

            @Override
            public void windowClosed(WindowEvent e)
            {
                idCodeField.setEnabled(true);
                btnChipBar.setEnabled(true);
                idCodeField.requestFocus();
            }
        });
    }

}
