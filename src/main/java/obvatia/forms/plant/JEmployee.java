/*
 * Swing data-entry form that creates, edits and shows one Employee of a plant, with contact
 * details, purchasing pincode, turnover groups and an optional mobile device. jbInit first calls
 * initialize to build the components, then lays them out in a grid and records the mobile-device
 * row in savMobileLine. mapObjectToScreen fills the widgets from the Employee and re-evaluates
 * which route-assistant fields apply. validateObject checks the entered data, and
 * mapScreenToObject copies it back. store and create send the Employee to the plant manager and
 * then save the turnover-group lines. Installed modules, read from ProxyAppServer, decide which
 * widgets exist, show and are written back.
 */
package obvatia.forms.plant;

import obvatia.bl.ABSModules;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.MobileDevice;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.EmployeeFunction;
import obvatia.bl.plant.Plant;
import obvatia.exceptions.ValidateEmailException;
import obvatia.forms.GenericEmailAddressPanel;
import obvatia.forms.billing.EmployeeTurnoverGroupsTable;
import obvatia.forms.garment.MobileDeviceComboBox;
import obvatia.models.plant.EmployeeTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPasswordField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStringUtils;
import obvatia.util.ExceptionHandler;
import obvatia.util.HelperTools;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class JEmployee extends JABSPresentationObject
{
	/**
	 * initialize() loads the same bundle again, so every label lookup made there reads a bundle
	 * assigned in that method.
	 */
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Employee_Res");

	private javax.swing.JLabel lblPlant;
	private JABSRedisplayField txtPlant;
	private PlantComboBox cmbPlant;
	private javax.swing.JLabel lblNumber;
	private JABSNumberTextField txtNumber;
	private javax.swing.JLabel lblName;
	private JABSStringTextField txtName;
	private javax.swing.JLabel lblSearchName;
	private JABSStringTextField txtSearchName;
	private javax.swing.JLabel lblEmployeeFunction;
	private EmployeeFunctionComboBox cmbEmployeeFunction;
	private javax.swing.JLabel lblWorkspot;
	private ABSRBBtnGroup btnWorkspot;
	private javax.swing.JLabel lblStartDate;
	private JABSDateField dfStartDate;
	private javax.swing.JLabel lblEndDate;
	private JABSDateField dfEndDate;
	private javax.swing.JLabel lblPDANumber;
	private JABSNumberTextField txtPDANumber;
	private EmployeeTurnoverGroupsTable turnoverGroupsTable;

	/**
	 * Set in jbInit from the COMMISSION module; when true, a turnover-groups tab is added.
	 */
	boolean commission;

	/**
	 * Recomputed in mapObjectToScreen whenever the employee has a plant; when the plant is null,
	 * both flags keep their earlier values.
	 */
	boolean hasRouteAssistantEU;
	/**
	 * Besides mapObjectToScreen, refreshMobileDeviceCombo also recomputes this flag when the plant
	 * combo changes; validateObject uses it to decide whether to run the PDA-number check.
	 */
	boolean hasRouteAssistant;
	private MobileDeviceComboBox cmbMobileDevice;
	private javax.swing.JLabel lblMobileDevice2;
	
	private JABSFaddingLabel titleContactInformation;
	private javax.swing.JLabel lblPhone;
	private javax.swing.JLabel lblMobile;
	private javax.swing.JLabel lblFax;
	private javax.swing.JLabel lblEmail;
	private javax.swing.JLabel lblRemark;
	private JABSStringTextField txtPhone;
	private JABSStringTextField txtMobile;
	private JABSStringTextField txtFax;
	private JABSStringTextField txtRemark;
	private JABSCheckBox cbReliefDriver;
	private JABSFaddingLabel titlePurchasingAuthorization;
	private javax.swing.JLabel lblPincode;
	private JABSPasswordField txtPincode;

	/**
	 * Main grid built by jbInit; mapObjectToScreen adds the mobile-device combo to it again, so
	 * jbInit must run before any mapping.
	 */
	ABSGridBagPanel panel;

	JTabbedPane tabbedPane;
	
	/**
	 * Grid row of the mobile-device line, recorded by jbInit so that mapObjectToScreen can place
	 * the combo on the same row.
	 */
	int savMobileLine;
	
	private boolean hasReliefDriverModule;
	private boolean hasAUSCustom; 	
	private boolean hasRouteAssistantAndroidModule;
	/**
	 * Guards the workspot listener so it is registered once, even though mapObjectToScreen runs
	 * for each object shown.
	 */
	private boolean workspotListenerAdded;
	
	private transient GenericEmailAddressPanel emailAddressPanel;
	
	/**
	 * Starts the form with an empty Employee as its current object until one is loaded or mapped.
	 */
	public JEmployee(DTODialogInfo dialogInfo)
	{
		super(dialogInfo);
		setCurrentObject( new Employee() );
	}

	
	public PersistentObject load(long id) throws Exception
	{
		// Fetches the Employee with the given id through the plant manager of this dialog's
		// context.
		return (ProxyAppServer.getInstance().getPlantMgr(getDialogInfo()).genericLoad(id, Employee.class));
	}


	public void store() throws Exception
	{
		// The employee is updated first; only then are the turnover-group changes saved through
		// the table.
		ProxyAppServer.getInstance().getPlantMgr(getDialogInfo()).genericUpdate(getCurrentObject());
		turnoverGroupsTable.actionSave();
	}


	public void create() throws Exception
	{
		// The server returns the new ID, and it is stored on the object before the table gets it
		// as parent, so the saved lines refer to the created employee.
		PersistentObject po = (PersistentObject) getCurrentObject();
		po.setID(ProxyAppServer.getInstance().getPlantMgr(getDialogInfo()).genericCreate(po));

		turnoverGroupsTable.setParentObject(po);
		turnoverGroupsTable.saveAllLines();
	}


	/**
	 * Map data from the Screen to the Object for the purposes of insert or
	 * update.
	 */
	protected void mapScreenToObject(PersistentObject po)
	{
		// The plant is written back only when the AUS custom module is installed, because only
		// then is it editable in a combo. Otherwise the Employee keeps the plant set in
		// mapObjectToScreen.
		Employee employee = (Employee) po;
		    
		if (hasAUSCustom)
			employee.setPlant((Plant) cmbPlant.getSelectedItem());

		employee.setEmployeeNumber(txtNumber.getValue());
		employee.setName(txtName.getText());
		employee.setSearchName(txtSearchName.getText());

		employee.setEmployeeFunction((EmployeeFunction) cmbEmployeeFunction.getSelectedItem());
		employee.setWorkspot(btnWorkspot.getSelectedValue());
		// Both widget dates are converted to SQL dates before they are stored.
		employee.setDateActive(HelperTools.util2SQLDate(dfStartDate.getDate()));
		employee.setDateInactive(HelperTools.util2SQLDate(dfEndDate.getDate()));
		// Each optional field is copied only when its module makes the widget relevant; otherwise
		// the Employee value stays as loaded.
		if (hasReliefDriverModule)
			employee.setReliefDriver(cbReliefDriver.isSelected());
		if (hasRouteAssistant || hasRouteAssistantEU )
			employee.setMobileDevice((MobileDevice) cmbMobileDevice.getSelectedItem());

		// Contact information:
		employee.setPhoneNo(txtPhone.getText());
		employee.setMobileNo(txtMobile.getText());
		employee.setFaxNo(txtFax.getText()); 
		employee.setEmail(emailAddressPanel.getEmailAddress());
		employee.setRemark(txtRemark.getText());
		
		// Purchasing Authorization:
		employee.setPoApprovalPincode(txtPincode.getText());
	}


	/**
	 * Map data from the Object to the Screen.
	 */
	protected void mapObjectToScreen(PersistentObject po)
	{
		Employee employee = (Employee) po;
		// The parent object of the form is the plant. In modes other than 2, 3 and 4, the employee
		// is assigned to that plant. In those three modes, the plant shown is the one the employee
		// already has.
		Plant plant = (Plant) getParentObject();
		
		if (getMode() != 2 &&
	            getMode() != 3 &&
	            getMode() != 4)
			employee.setPlant(plant);
		else
			plant = employee.getPlant();

		if ( plant != null )
		{
			if (hasAUSCustom)
				cmbPlant.setSelectedItem(employee.getPlant());
			else
				txtPlant.setText(plant.getCode(),plant.getName());
		}
		else
		{
			if (hasAUSCustom)
				cmbPlant.setSelectedItem(null);
			else
				txtPlant.setText(null);
		}
		// Without the AUS custom module, the plant is shown read-only in a redisplay field.
		if (!hasAUSCustom)
			txtPlant.setEnabled(false);

		txtNumber.setValue(employee.getEmployeeNumber());

		// In mode 1, the number text is cleared after the value is set, so the user types a fresh
		// number.
		if (getMode() == 1)
			txtNumber.setText("");	// Plain number entry

		txtName.setText(employee.getName());
		txtSearchName.setText(employee.getSearchName());

		// The function list is refreshed before the selection is made, so the employee's function
		// is looked up among current entries.
		cmbEmployeeFunction.refresh(true);
		cmbEmployeeFunction.setSelectedItem(employee.getEmployeeFunction());

		btnWorkspot.setSelectedValue(employee.getWorkspot());
		dfStartDate.setDate(employee.getDateActive());
		dfEndDate.setDate(employee.getDateInactive());
		
		if (hasReliefDriverModule)
			cbReliefDriver.setSelected(employee.isReliefDriver());

		// Determine which route assistant modules are available for the plant:
		if ( plant != null )
		{
			// hasRouteAssistant is true if the plant has the ROUTEASSISTANT module or the Android
			// route-assistant module is installed at all; hasRouteAssistantEU is a system-wide
			// check.
			hasRouteAssistant = ProxyAppServer.getInstance().hasModuleForPlant(plant.getCode(), ABSModules.ROUTEASSISTANT) || hasRouteAssistantAndroidModule;
			hasRouteAssistantEU = ProxyAppServer.getInstance().hasModule(ABSModules.ROUTEASSISTANTEU); 
		}
		
		// The PDA number fields are always hidden
		lblPDANumber.setVisible(false);
		// Both visibility lines and the enabled state below use the flags just recomputed, so they
		// follow the displayed plant.
		txtPDANumber.setVisible(false);
		// Mobile device is only shown with a RouteAssistantEU or RouteAssistant module:
		lblMobileDevice2.setVisible(hasRouteAssistantEU || hasRouteAssistant);
		cmbMobileDevice.setVisible(hasRouteAssistantEU || hasRouteAssistant);
		// Re-add the mobile device combo at its saved row
		panel.addFilledComponent(cmbMobileDevice, savMobileLine, 2, 3, 1, 2);
		
		if (hasRouteAssistantEU || hasRouteAssistant )
		{
			// Clear ID and mobile device so the saved employee starts without a mobile device
			if (getMode() == 4)
			{
				// In mode 4, the ID becomes -1; the turnover-group filter further down then also
				// queries with -1.
				employee.setID(-1);
				employee.setMobileDevice(null);
			}
			
			if (!workspotListenerAdded)
			{
				workspotListenerAdded = true;
				// The listener reads the current object and plant when the event fires, not when
				// it is added. Under AUS custom, the plant comes from the combo; otherwise it
				// comes from the employee.
				if (hasAUSCustom)
					btnWorkspot.addActionListener( e -> cmbMobileDevice.refresh(((Employee) getCurrentObject()).getID(), btnWorkspot.getRBButton(1).isSelected(), ((Plant) cmbPlant.getSelectedItem()).getID()) );
				else
					btnWorkspot.addActionListener( e -> cmbMobileDevice.refresh(((Employee) getCurrentObject()).getID(), btnWorkspot.getRBButton(1).isSelected(), ((Employee) getCurrentObject()).getPlant().getID()) );
			}
			
			// The device list is rebuilt for this employee, the state of the second workspot
			// button and the employee's plant ID before the selection is set below. That order
			// lets the stored device be found in the list.
			cmbMobileDevice.refresh(employee.getID(), btnWorkspot.getRBButton(1).isSelected(), employee.getPlant().getID());
		}
		
		txtPDANumber.setValue(employee.getPDANumber());

		if (hasRouteAssistantEU || hasRouteAssistant )
		{
			if (employee.getMobileDevice() == null)
				cmbMobileDevice.setSelectedItem(null);
			else
				cmbMobileDevice.setSelectedItem(employee.getMobileDevice());
		}

		// Mobile device and PDA number are editable only when a route-assistant flag is set and
		// the mode is not 3.
		cmbMobileDevice.setEnabled((hasRouteAssistant || hasRouteAssistantEU) && (getMode() != 3));
		txtPDANumber.setEnabled((hasRouteAssistant || hasRouteAssistantEU) && (getMode() != 3));

		// Contact information:
		txtPhone.setText(employee.getPhoneNo());
		txtMobile.setText(employee.getMobileNo());
		txtFax.setText(employee.getFaxNo());
		 
		// After the address is set, the panel's open-mail-client button is enabled.
		emailAddressPanel.setEmailAddress(employee.getEmail());
		emailAddressPanel.enableBtnOpenEmailClient();
		
		txtRemark.setText(employee.getRemark());

		SelectionCriteria sc = new SelectionCriteria();

		// The table is given the employee as parent and then filled with the lines selected by the
		// employee's ID.
		turnoverGroupsTable.setParentObject(employee);

		sc.addCondition("employee", 1,
				Long.valueOf(employee.getID()),
				 9);
		turnoverGroupsTable.populate(sc);

		// Updates the table's row counter after it has been populated.
		turnoverGroupsTable.displayCounter();

		// Purchasing Authorization:
		txtPincode.setText(employee.getPoApprovalPincode());
		
		// Resize the dialog to fit its content
		if (getParentDataEntryForm() != null)
			((JDataEntryDialog)getParentDataEntryForm()).pack();
	}


	protected void initialize()
	{
		// Module flags are read here once per initialization and decide which widgets are created
		// and laid out in jbInit.
		res = ABSResourceBundle.getBundle("Employee_Res");

		int phoneFaxLength = ProxyAppServer.getInstance().getIntegerSettingValue("PHONEFAXLENGTH") ;
		hasReliefDriverModule = ProxyAppServer.getInstance().hasModule(ABSModules.RELIEFDRIVER);
		hasAUSCustom = ProxyAppServer.getInstance().hasModule(ABSModules.AUSCUSTOM);
		hasRouteAssistantAndroidModule = ProxyAppServer.getInstance().hasModule(ABSModules.ROUTEASSISTANTANDROID);
		
		lblPlant = new javax.swing.JLabel();
		lblPlant.setText(res.getString("lblPlant_Text1"));

		// Only one plant widget is created: a required combo under AUS custom, a read-only field
		// otherwise. Code that touches the other one must check hasAUSCustom.
		if (hasAUSCustom)
		{
			cmbPlant = PlantComboBox.createComboBox(getDialogInfo(), false);
			cmbPlant.setNotNull(true);
			cmbPlant.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			lblPlant.setLabelFor(cmbPlant);
			// Changing the plant rebuilds the mobile-device list for the newly selected plant.
			cmbPlant.addActionListener(e -> refreshMobileDeviceCombo());
		}
		else
		{
			txtPlant = new JABSRedisplayField();
			txtPlant.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			lblPlant.setLabelFor(txtPlant);
		}

		lblNumber = new javax.swing.JLabel();
		lblNumber.setText(res.getString("lblNumber_Text"));

		txtNumber = new JABSNumberTextField();
		txtNumber.setNotNull(true);
		txtNumber.setNoOfChars(6);
		txtNumber.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		lblNumber.setLabelFor(txtNumber);

		lblName = new javax.swing.JLabel();
		lblName.setText(res.getString("lblName_Text"));

		txtName = new JABSStringTextField();
		txtName.setNotNull(true);
		txtName.setNoOfChars(40);
		txtName.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		lblName.setLabelFor(txtName);

		lblSearchName = new javax.swing.JLabel();
		lblSearchName.setText(res.getString("lblSearchName_Text"));

		txtSearchName = new JABSStringTextField();
		txtSearchName.setNotNull(true);
		txtSearchName.setNoOfChars(10);
		txtSearchName.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		lblSearchName.setLabelFor(txtSearchName);

		lblWorkspot = new javax.swing.JLabel();
		lblWorkspot.setText(res.getString("lblWorkspot_Text"));
		
		// The workspot group comes from the table model. Its buttons 0 and 1 are laid out on
		// separate rows in jbInit, and button 1's state drives the mobile-device refreshes.
		btnWorkspot = new EmployeeTableModel.WorkspotRBBtnGroupModel().createABSRBBtnGroup();

		lblEmployeeFunction = new javax.swing.JLabel();
		lblEmployeeFunction.setText(res.getString("lblEmployeeFunction_Text"));

		cmbEmployeeFunction = EmployeeFunctionComboBox.createComboBox(getDialogInfo());
		cmbEmployeeFunction.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbEmployeeFunction.setNotNull(true);
		lblEmployeeFunction.setLabelFor(cmbEmployeeFunction);

		lblStartDate = new javax.swing.JLabel();
		lblStartDate.setText(res.getString("lblStartDate_Text"));

		dfStartDate = new JABSDateField();
		dfStartDate.setNotNull(true);
		lblStartDate.setLabelFor(dfStartDate);

		lblEndDate = new javax.swing.JLabel();
		lblEndDate.setText(res.getString("lblEndDate_Text"));

		dfEndDate = new JABSDateField();
		dfEndDate.setNotNull(true);
		// Marks this date field as an end date; validateObject then rejects a start date later
		// than it.
		dfEndDate.setEndDateField();
		lblEndDate.setLabelFor(dfEndDate);

		lblPDANumber = new javax.swing.JLabel();
		lblPDANumber.setText(res.getString("PDANumber"));

		txtPDANumber = new JABSNumberTextField();
		// PDA number allows up to 4 characters, must be positive and is required.
		txtPDANumber.setNoOfChars(4);
		txtPDANumber.setPositive(true);
		txtPDANumber.setNotNull(true);
		txtPDANumber.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		lblPDANumber.setLabelFor(txtPDANumber);

		lblMobileDevice2 = new javax.swing.JLabel();
		lblMobileDevice2.setText(res.getString("lblMobileDevice"));

		cmbMobileDevice = MobileDeviceComboBox.createComboBox(getDialogInfo());
		cmbMobileDevice.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		
		// Contact information:
		titleContactInformation = new JABSFaddingLabel();
		titleContactInformation.setText( res.getString("titleContactInformation") );

		lblPhone = new javax.swing.JLabel();
		lblPhone.setText( res.getString("lblPhone") );
		
		lblMobile = new javax.swing.JLabel();
		lblMobile.setText( res.getString("lblMobile") );
		
		lblFax = new javax.swing.JLabel();
		lblFax.setText( res.getString("lblFax") );
		
		lblEmail = new javax.swing.JLabel();
		lblEmail.setText( res.getString("lblEmail") );
		
		lblRemark = new javax.swing.JLabel();
		lblRemark.setText( res.getString("lblRemark") );
		
		// The setting widens the phone, mobile and fax fields. A value of 1 gives 30 characters
		// and a MEDIUM_2_FIELD size; any other value gives 15 characters and MEDIUM_FIELD.
		txtPhone = new JABSStringTextField((phoneFaxLength == 1) ? 30 : 15);
		txtPhone.setPreferredSize((phoneFaxLength == 1) ? ABSGridBagPanel.MEDIUM_2_FIELD : ABSGridBagPanel.MEDIUM_FIELD);
		txtMobile = new JABSStringTextField((phoneFaxLength == 1) ? 30 : 15);
		txtMobile.setPreferredSize((phoneFaxLength == 1) ? ABSGridBagPanel.MEDIUM_2_FIELD : ABSGridBagPanel.MEDIUM_FIELD);
		
		txtFax = new JABSStringTextField((phoneFaxLength == 1) ? 30 : 15);
		txtFax.setPreferredSize((phoneFaxLength == 1) ? ABSGridBagPanel.MEDIUM_2_FIELD : ABSGridBagPanel.MEDIUM_FIELD);
		
		emailAddressPanel = new GenericEmailAddressPanel(getDialogInfo());
		lblEmail.setLabelFor(emailAddressPanel.getTxtEmailAddress());
		
		txtRemark = new JABSStringTextField(40);
		txtRemark.setNoOfChars(80);
		txtRemark.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		
		// TurnoverGroup Table:
		turnoverGroupsTable = new EmployeeTurnoverGroupsTable(this);
		turnoverGroupsTable.setTitle( res.getString("tableTurnover_Groups") );
		
		// Purchasing Authorization:
		titlePurchasingAuthorization = new JABSFaddingLabel();
		titlePurchasingAuthorization.setText( res.getString("titlePurchasingAuthorization") );
		
		lblPincode = new javax.swing.JLabel();
		lblPincode.setText( res.getString("lblPincode") );
		
		txtPincode = new JABSPasswordField();
		// The pincode is masked and limited to 4 characters; its text is stored directly on the
		// employee.
		txtPincode.setNoOfChars(4);
		txtPincode.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		
		cbReliefDriver = new JABSCheckBox( res.getString("lblReliefDriver") );
		
	}


	protected void jbInit()
	{
		// Components must exist before layout, so initialization runs before anything is added to
		// the grid.
		initialize();

		panel = new ABSGridBagPanel(getDialogInfo());

		commission = ProxyAppServer.getInstance().hasModule(ABSModules.COMMISSION);
		int settingPOApprovalRule = ProxyAppServer.getInstance().getIntegerSettingValue("POAPPROVALRULE");
		
		// Rows are counted in idx. Without the relief-driver module, rows 1 to 5 hold plant,
		// number, name, search name and function; start date is row 6, end date row 7, row 8 stays
		// empty, PDA is row 9, mobile device row 10 and the tabs row 11. With the module, the
		// checkbox takes row 6 and each later row moves down by one.
		int idx = 1;
		panel.addComponent(lblPlant, idx, 1);
		if (hasAUSCustom)
			panel.addFilledComponent(cmbPlant, idx, 2, 3, 1, 2);
		else
			panel.addFilledComponent(txtPlant, idx, 2, 3, 1, 2);
		
		idx++;
		panel.addComponent(lblNumber, idx, 1);
		panel.addComponent(txtNumber, idx, 2, 1, 1);

		idx++;
		panel.addComponent(lblName, idx, 1);
		panel.addFilledComponent(txtName, idx, 2, 3, 1, 2);

		idx++;
		panel.addComponent(lblSearchName, idx, 1);
		panel.addComponent(txtSearchName, idx, 2, 1, 1);

		idx++;
		panel.addComponent(lblEmployeeFunction, idx, 1);
		panel.addFilledComponent(cmbEmployeeFunction, idx, 2, 3, 1, 2);

		idx++;
		if (hasReliefDriverModule)
		{
			panel.addComponent(cbReliefDriver, idx, 2);
			idx++;
		}
		
		panel.addComponent(lblStartDate, idx, 1);
		panel.addComponent(dfStartDate, idx, 2, 1, 1);
		// The workspot label and first button share the start-date row; the second button sits
		// below it on the end-date row.
		panel.addComponent(lblWorkspot, idx, 3, 1, 1);
		panel.addComponent(btnWorkspot.getRBButton(0), idx, 4, 1, 1);

		idx++;
		panel.addComponent(lblEndDate, idx, 1);
		panel.addComponent(dfEndDate, idx, 2, 1, 1);
		panel.addComponent(btnWorkspot.getRBButton(1), idx, 4, 1, 1);

		idx++;
		idx++;
		panel.addComponent(lblPDANumber, idx, 2);
		panel.addComponent(txtPDANumber, idx, 3, 1, 1);
		
		idx++;
		panel.addComponent(lblMobileDevice2, idx, 1);
		// The row is recorded before the combo is added, so mapObjectToScreen can re-add the combo
		// on the same row later.
		savMobileLine = idx;
		panel.addFilledComponent(cmbMobileDevice, idx, 3, 2, 1, 2);

		idx++;
		// add panel for contact information:
		ABSGridBagPanel panelContactInfo = new ABSGridBagPanel(getDialogInfo());

		int row = 1;
		panelContactInfo.addFilledComponent(titleContactInformation, row, 1, 3, 1, 2);
		row++;
		panelContactInfo.addComponent(lblPhone, row, 1);
		panelContactInfo.addComponent(txtPhone, row, 2, 2, 1);
		row++;
		panelContactInfo.addComponent(lblMobile, row, 1);
		panelContactInfo.addComponent(txtMobile, row, 2, 2, 1);
		row++;
		panelContactInfo.addComponent(lblFax, row, 1);
		panelContactInfo.addComponent(txtFax, row, 2, 2, 1);
		
		row++;
		panelContactInfo.addComponent(lblEmail, row, 1);
		emailAddressPanel.setComponentsOnPanel(panelContactInfo, row, 2);
		
		row++;
		panelContactInfo.addComponent(lblRemark, row, 1);
		panelContactInfo.addComponent(txtRemark, row, 2,2,1);
		
		row++;

		// top-aligned container for use within the tabbedPane
		JPanel nPanel = new JPanel(new BorderLayout());
		nPanel.add(panelContactInfo, BorderLayout.NORTH);

		// add panel for purchasing authorization:
		JPanel dummyPanelPurchasingAuthorization = new JPanel(); // used as placeholder for panelPurchasingAuthorization
		ABSGridBagPanel panelPurchasingAuthorization = new ABSGridBagPanel(getDialogInfo());

		int rowPurchasing = 1;
		panelPurchasingAuthorization.addFilledComponent(titlePurchasingAuthorization, rowPurchasing, 1, 3, 1, 2);
		rowPurchasing++;
		panelPurchasingAuthorization.addComponent(lblPincode, rowPurchasing, 1);
		panelPurchasingAuthorization.addComponent(txtPincode, rowPurchasing, 2, 2, 1);
		
		rowPurchasing++;
	
		// The contact tab is always present. The turnover tab appears only with the commission
		// module, and the purchasing tab only when POAPPROVALRULE equals 1.
		tabbedPane = new JTabbedPane();
		tabbedPane.add(res.getString("titleTabContactInformation"), nPanel);
		if (commission)
		{
			ABSGridBagPanel panelTurnoverGroups = new ABSGridBagPanel(getDialogInfo());

			panelTurnoverGroups.addFilledComponent(turnoverGroupsTable, 1, 1, 4, 4, 2);
			turnoverGroupsTable.setPreferredSize(new Dimension(400, 300));
			tabbedPane.add(res.getString("titleTabTurnoverGroupsAndCommision"), panelTurnoverGroups);
		}
		if (settingPOApprovalRule == 1)
		{
			// top-aligned container for use within the tabbedPane
			dummyPanelPurchasingAuthorization.setLayout(new BorderLayout());
			dummyPanelPurchasingAuthorization.add(panelPurchasingAuthorization, BorderLayout.NORTH);
			tabbedPane.add( res.getString("titlePurchasingAuthorization"), dummyPanelPurchasingAuthorization );
		}
		// The tabbed pane starts at the row after the mobile device and spans four columns and
		// four rows.
		panel.addFilledComponent(tabbedPane, idx, 1, 4, 4, 1);
		
		idx += 4;

		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);

	}


	protected boolean validateObject()
	{
		// The base validation runs first; if it fails, none of the server checks below are made.
		if (!super.validateObject())
		{
			return false;
		}
		
		Plant otherEmployeePlantWorkspot = null;
		boolean isDriverForUnsettledRoute = false;
		Employee emp = (Employee) getCurrentObject();
		
		try
		{
			// Looks up a plant where another employee already has this number and workspot,
			// passing the current employee ID. Any non-null result blocks saving.
			otherEmployeePlantWorkspot = ProxyAppServer.getInstance().getPlantMgr(getDialogInfo()).getPlantForEmployeeAndWorkspot(-1,txtNumber.getValue(),btnWorkspot.getSelectedValue(), emp.getID());
			// Validate for Relief Driver: Check for unsettled routes, in which current employee is supposed to be nominated as the driver:
			if (hasAUSCustom)
				isDriverForUnsettledRoute = ProxyAppServer.getInstance().getPlantMgr(getDialogInfo()).isDriverForUnsettledRoute(emp.getID());
		}
		catch (Exception ex)
		{
			// A failed server call is reported, and the variables keep null and false, so these
			// two checks then let validation go on.
			ExceptionHandler.handle(ex);
		}

		if (otherEmployeePlantWorkspot != null)
		{
			JOptionPane.showMessageDialog(this, res.getString("msgEmployeeWorkspotExists"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		if (isDriverForUnsettledRoute)
		{
			JOptionPane.showMessageDialog(this, res.getString("msgIsDriverForUnsettledRoute"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		Plant plant = (Plant) getParentObject();

		if ( getMode() == 2)
			plant = emp.getPlant();
		
		// Only a start date strictly after the end date fails; equal dates pass, since compareTo
		// must be greater than 0.
		if (dfStartDate.getSQLDate().compareTo(dfEndDate.getSQLDate()) > 0)
		{
			JOptionPane.showMessageDialog(this, res.getString("msgDate_end_should"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);

			return false;
		}
		
		if (hasRouteAssistant)
		{
			// A PDA number of 0 skips the check. Otherwise the ID of an employee with this PDA
			// number in the plant is fetched. If it is another employee, or the mode is 4, the
			// user is asked; No stops saving, Yes continues.
			if (txtPDANumber.getValue() > 0)
			{
				try
				{
					long id = ProxyAppServer.getInstance().getHelperMgr(getDialogInfo()).getIDByCode("EMPLOYEE", "EMPLOYEE_ID", "PLANT_ID", plant.getID(), "PDANUMBER", txtPDANumber.getValue());
					
					if (id != emp.getID()  || getMode() == 4)
					{
						int ret = JOptionPane.showConfirmDialog(this, res.getString("msgSamePDANumber"), res.getString("msgWarning"), JOptionPane.YES_NO_OPTION);
						
						if (ret == JOptionPane.NO_OPTION)
							return false;
					}
				}
				catch (Exception e){}
			}
		}
		
		String emailAddresses = emailAddressPanel.getEmailAddress();
		// Null, empty and whitespace-only input skip validation; for example, "   " trims to an
		// empty string and passes.
		if (emailAddresses != null && !emailAddresses.equalsIgnoreCase("")&&!emailAddresses.trim().equalsIgnoreCase(""))
		{
			try
			{
				ABSStringUtils.validateMultipleEmailAddresses(emailAddresses);
			}
			catch (ValidateEmailException ex)
			{
				String invalidEmail = ex.getInvalidEmailAddress();
				// The error names the first invalid address reported by the exception, after the
				// field label.
				String msg = res.getString("msgInvalidEmailAddress") + "\n" + res.getString("lblEmail")+ ": " +invalidEmail;
				JOptionPane.showMessageDialog(this, msg, res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Called only from the plant combo's listener under AUS custom. It returns without change when
	 * no plant is selected. Otherwise it rebuilds the device list for the selected plant and then
	 * recomputes hasRouteAssistant for that plant.
	 */
	private void refreshMobileDeviceCombo()
	{
		Plant plant = (Plant) cmbPlant.getSelectedItem();
		
		if (plant == null)
			return;
		
		cmbMobileDevice.refresh(((Employee) getObject()).getID(), btnWorkspot.getRBButton(1).isSelected(), plant.getID());
		hasRouteAssistant = ProxyAppServer.getInstance().hasModuleForPlant(plant.getCode(), ABSModules.ROUTEASSISTANT) || hasRouteAssistantAndroidModule;
	}

}
