/*
 * Shows one contract field's compliancy history for the contract and for a single customer in two
 * side-by-side tables, flagging every row that has no matching row on the other side. The caller
 * sets the field with setAttribute and the contract with setContract, then calls populate with the
 * customer DTO and the contract's rows. populate turns the customer's stored prices into dated
 * rows, runs comparePrices in both directions to set each row's compliant flag, and fills both
 * tables. The two table models read the dialog's current fieldName on each call, so both tables
 * follow later setAttribute calls.
 */
package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractPrice;
import obvatia.bl.contract.IContractFields;
import obvatia.bl.customer.CustomerPrepCharge;
import obvatia.bl.garment.IPOPrice;
import obvatia.bl.garment.ReasonCode;
import obvatia.dto.DTOCodeDescription;
import obvatia.dto.contract.DTOContractCompliancyDetails;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.forms.ABSSimpleDialog;
import obvatia.models.customer.ContractCompliancyDetailsTableModel;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSOKButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContractCompliancyDetailsDialog extends ABSSimpleDialog
{
	private static final Logger logger = LogManager.getLogger();
	
	private static ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");
	private JABSRedisplayField txtAttribute;
	private JABSRedisplayField txtContract;
	private JABSRedisplayField txtCustomer;
	/**
	 * The left table shows the contract's rows and the right table the customer's; both are built
	 * the same way in jbInit.
	 */
	private ContractCompliancyDetailsTable contractTable;
	private ContractCompliancyDetailsTable customerTable;
	
	/**
	 * Shared by setAttribute, the customer lookup and both table models; it starts as the
	 * constructor's currentFieldName, which the short constructor sets to "".
	 */
	private String fieldName;
	private int accessLevel;

	
	/**
	 * Uses access level 0 and an empty field name, so setAttribute must run before populate for
	 * the customer side to yield any rows.
	 */
	public ContractCompliancyDetailsDialog(DTODialogInfo dialogInfo, Frame frame){
		this(dialogInfo, frame, 0, "");
	}
	
	
	public ContractCompliancyDetailsDialog(DTODialogInfo dialogInfo, Frame frame, int accessLevel, String currentFieldName){
		super(dialogInfo, frame);
		this.fieldName = currentFieldName;
		this.accessLevel = accessLevel;
		// A failure while building the components is only logged, and the dialog is still packed
		// and positioned with whatever was built.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			logger.error("", e);
		}
		pack();
		setLocationRelativeTo(null);
		Image img = ABSIconProvider.getInstance().getImage("/obvatia/icons/abslogo.png");
		setIconImage(img);
	}
	
	@Override
	public void jbInit() throws Exception
	{
		super.jbInit();
		setTitleDialog(res.getString("titleContractCompliancyDetails"));
		
		this.toolBar.setVisible(false);		
		JABSLabel lblAttribute = new JABSLabel();
		lblAttribute.setText(res.getString("lblAttribute"));
		lblAttribute.setName("lblAttribute");
		txtAttribute = new JABSRedisplayField();
		lblAttribute.setLabelFor(txtAttribute);
		JABSLabel lblContract = new JABSLabel();
		lblContract.setText(res.getString("lblContract2"));
		lblContract.setName("lblContract");
		txtContract = new JABSRedisplayField();
		lblContract.setLabelFor(txtContract);
		JABSLabel lblCustomer = new JABSLabel();
		lblCustomer.setText(res.getString("lblCustomer"));
		lblCustomer.setName("lblCustomer");
		txtCustomer = new JABSRedisplayField();
		lblCustomer.setLabelFor(txtCustomer);
					
		// The anonymous model returns the enclosing dialog's fieldName at call time rather than a
		// copy, so a later setAttribute also changes what this model reports.
		contractTable = new ContractCompliancyDetailsTable(getDialogInfo(),accessLevel) {
			@Override protected IABSTableModel initTableModel()
			{
				return new ContractCompliancyDetailsTableModel(){
					@Override
					public String getFieldName() {
						return fieldName;
					}
				};
			}
		};
		
		customerTable =  new ContractCompliancyDetailsTable(getDialogInfo(),accessLevel) {
			@Override protected IABSTableModel initTableModel()
			{
				return new ContractCompliancyDetailsTableModel(){
					@Override
					public String getFieldName() {
						return fieldName;
					}
				};
			}
		};
		

		AbstractAction closeAction = new AbstractAction("close"){
			@Override
			public void actionPerformed(ActionEvent e) {
				actionClose();
			}
		};
		JABSOKButton btnOk = new JABSOKButton(false);
		btnOk.setPreferredSize(new Dimension(140, 35));
		btnOk.setTABTraverseable(false);
		// Escape is bound on key release for the whole focused window, so it closes the dialog
		// wherever focus sits.
		btnOk.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),  "close");
		// The action is stored under its own name, "close", which is the key the Escape binding
		// above looks up.
		btnOk.getActionMap().put(closeAction.getValue(Action.NAME), closeAction);
		btnOk.setTABTraverseable(false);
		btnOk.addActionListener(e -> actionClose());
		//panel
		ABSGridBagPanel gridBagPanel = new ABSGridBagPanel(getDialogInfo());
		gridBagPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
	
		// Each row's last component uses index++, so the next row starts one grid row lower:
		// attribute, headings, names, then the two tables.
		int index = 1;
		gridBagPanel.addComponent(lblAttribute, index, 1);
		gridBagPanel.addFilledComponent(txtAttribute, index++, 2, 1, 1, 2);
		
		gridBagPanel.addComponent(lblContract, index, 1);
		// A fixed-width spacer in column 3 keeps the contract and customer columns apart.
		JABSLabel emptylabel = new JABSLabel();
		emptylabel.setPreferredSize(new Dimension(20, 10));
		gridBagPanel.addComponent(emptylabel, index, 3);
		gridBagPanel.addComponent(lblCustomer, index++, 4);
		
		gridBagPanel.addFilledComponent(txtContract, index, 1, 2, 1, 2);
		gridBagPanel.addFilledComponent(txtCustomer, index++, 4, 2, 1, 2);
		
		gridBagPanel.addFilledComponent(contractTable, index, 1, 2, 1, 2);
		gridBagPanel.addFilledComponent(customerTable, index++, 4, 2, 1, 2);

		getContentPane().add(gridBagPanel, BorderLayout.CENTER);
		JPanel panelBtn = new JPanel();
		panelBtn.setBorder(new EmptyBorder(0,0,10,0));
		panelBtn.add(btnOk);
		getContentPane().add(panelBtn, BorderLayout.SOUTH);
	}
	
	/**
	 * Stores the field name used by later lookups and shows its label from IContractFields.
	 */
	public void setAttribute(String fieldName){
		this.fieldName =  fieldName;
		String label = IContractFields.getFieldLabel(fieldName);
		txtAttribute.setText((label));
	}
	
	public void setContract(Contract c){
		txtContract.setText(c.getCode(), c.getDescription());
	}
	
	/**
	 * Also writes the customer's number and name into the header field as a side effect. Only the
	 * prep-charge price field produces rows; any other field, or a null stored value, returns a
	 * new empty list.
	 */
	public List<DTOContractCompliancyDetails> getContractCompliancyDetailsForCustomer(DTOCustomerContractCompliancy dto){
		txtCustomer.setText(String.valueOf(dto.getNumber()), dto.getName());
		// The stored value is read as a raw List and passed on as IPOPrice items without a check.
		List customerHistoryList = (List) dto.getFieldValue(fieldName);
		if(customerHistoryList!=null){
			if(fieldName.equals(IContractFields.FIELDS.TXT_PREP_CHARGE_PRICE.getName())){
				return createContractCompliancyDetailsForPrice(customerHistoryList);
			}
		}
		
		return new ArrayList<>();
		
	}
	
	/**
	 * Turns prices into back-to-back periods. For start dates A, C and B it sorts them to A, B, C
	 * and makes the periods A to B, B to C and C to the maximum date from ABSDateUtils. Each row
	 * carries the price as text and, when present, the price's reason code.
	 */
	public static List<DTOContractCompliancyDetails> createContractCompliancyDetailsForPrice(List<IPOPrice> priceList){
		List<DTOContractCompliancyDetails> list = new ArrayList<>();
		// Sorts the caller's list in place, which the caller then sees in the new order.
		Collections.sort(priceList, (p1,p2)->ABSDateUtils.compareSQLDates(p1.getStartDate(), p2.getStartDate()));
		for(int i = 0 ; i < priceList.size(); i++){
			Date endDate = ABSDateUtils.getABSMaxDate();
			if(i+1< priceList.size()){
				endDate = priceList.get(i+1).getStartDate();
			}
			DTOContractCompliancyDetails dto = new DTOContractCompliancyDetails();
			dto.setStartDate(priceList.get(i).getStartDate());
			dto.setEndDate(endDate);
			ReasonCode reasonCode = getReasonCodeFromPrice(priceList.get(i));
			
			if(reasonCode!=null){
				dto.setDescription2(new DTOCodeDescription(reasonCode.getID(), reasonCode.getCode(),  reasonCode.getDescription()));
			}
			// The price is compared as text later, so two prices match only when their string
			// forms are equal.
			dto.setDescription1(""+priceList.get(i).getPrice());
			list.add(dto);
		}
		return list;
	}
	
	/**
	 * Each comparison only sets flags on its first list and returns that same list, so both orders
	 * are needed: one flags customer rows, the other flags contract rows.
	 */
	public void populate(DTOCustomerContractCompliancy dto, List<DTOContractCompliancyDetails> contractCompliancyHistory){
		List<DTOContractCompliancyDetails> listForCustomer = getContractCompliancyDetailsForCustomer(dto);
		listForCustomer = comparePrices(listForCustomer, contractCompliancyHistory);
		contractCompliancyHistory = comparePrices(contractCompliancyHistory, listForCustomer);
		
		contractTable.populate(contractCompliancyHistory);
		customerTable.populate(listForCustomer);
	}
	/**
	 * Compare the price from the list1 with the prices from the list2 
	 * If the price from the list1 don't exist in the list2 it is not compliant
	 * @param priceList1
	 * @param priceList2
	 * @return
	 */
	private List<DTOContractCompliancyDetails> comparePrices(List<DTOContractCompliancyDetails>  priceList1, List<DTOContractCompliancyDetails> priceList2){
		// A row is compliant when some row in the other list has a matching period, the same price
		// text and reason codes that are either both absent or equal. An empty other list leaves
		// it non-compliant unless the rule for past rows below applies.
		for(DTOContractCompliancyDetails d1: priceList1){
			boolean compliant = false;
			for(DTOContractCompliancyDetails d2: priceList2){
				// A row that has already started only needs the same end date, because its start
				// may differ; a future row needs both dates to match.
				if (ABSDateUtils.compareSQLDates(d1.getStartDate(),
						new Date(System.currentTimeMillis())) <= 0) {
					compliant = ABSDateUtils.compareSQLDates(d1.getEndDate(),d2.getEndDate())==0;

				} else {
					compliant = ABSDateUtils.compareSQLDates(d1.getStartDate(),d2.getStartDate())==0 && ABSDateUtils.compareSQLDates(d1.getEndDate(),d2.getEndDate())==0;

				}
				
				compliant = compliant && d1.getDescription1().equals(d2.getDescription1())
						&& (((d1.getDescription2() != null) && (d2.getDescription2() != null) && d1.getDescription2().equals(d2.getDescription2()))
							|| ((d1.getDescription2() == null) && (d2.getDescription2() == null)));
				
				if(compliant){
					break;
				}
			}
			//if the start date < the current date and the end date is <= the current date, the price is always compliant
			if(ABSDateUtils.compareSQLDates(d1.getStartDate(), new Date(System.currentTimeMillis()))==-1 &&
			    ABSDateUtils.compareSQLDates(d1.getEndDate(), new Date(System.currentTimeMillis())) != 1)
				compliant = true;
			
			
			
			// Rows that started before today and end no later than today were set to compliant
			// just above, whatever the match result.
			d1.setCompliant(compliant);
		}
		return priceList1;
	}
	
	/**
	 * Returns null for a price that is neither a ContractPrice nor a CustomerPrepCharge; if a
	 * price were both, the CustomerPrepCharge value wins because it is checked last.
	 */
	public static ReasonCode getReasonCodeFromPrice(IPOPrice price){
		ReasonCode reasonCode = null;
		if(price instanceof ContractPrice){
			 reasonCode = ((ContractPrice)price).getReasonCode();
		}
		if(price instanceof CustomerPrepCharge){
			 reasonCode = ((CustomerPrepCharge)price).getReasonCode();
		}
		
		return reasonCode;
	}
}
