/*
 * Maps each customer attribute a contract can prescribe to a form component name and a customer
 * column, and sorts attributes into kinds by that name. The FIELDS enum holds the pairs and finds
 * a constant by component name. The static helpers take the same component-name strings and use
 * the enum to decide three things: whether a missing contract value leaves customers unchanged,
 * whether the attribute is a group or a price, and which label to show. Callers therefore pass
 * names such as cmbPaymentTerms, not enum constant names.
 */
package obvatia.bl.contract;

import obvatia.util.ABSResourceBundle;

/**
 * The customer attributes a contract's compliancy rules can prescribe. Each has the name of the customer form's
 * component and the customer's column that holds its value (none for prices, groups and delivery).
 */
public interface IContractFields {

	enum FIELDS {
		CMB_PAYMENT_TERMS("cmbPaymentTerms", "PAYMENTTERMS_ID"),
		CMB_PAYMENT_TYPE("cmbPaymentType", "PAYMENTTYPE"),
		SF_FINANCIAL_CHARGE_DAYS("sfFinancialChargeDays", "FINANCIALCHARGEDAYS"),
		RB_PUT_ON("rbPutOn", "PUTON"),
		TXT_PREP_CHARGE_PRICE("txtPrepChargePrice", null),
		CMB_INVOICE_FREQUENCY("cmbInvoiceFrequency", "INVOICEFREQUENCY_ID"),
		CB_STATEMENT_PER_CUSTOMER("cbStatementPerCustomer", "STATEMENTPERCUSTOMER"),
		BTN_COMMENT_ON_STATEMENT("btnCommentOnStatement", "STATEMENTCOMMENT"),
		BTN_COMMENT_ON_INVOICE("btnCommentOnInvoice", "INVOICECOMMENT"),
		CB_ATTACH_INVOICE("cbAttachInvoice", "ATTACHINVOICE"),
		CMB_FREQUENCY_STATEMENT("cmbFrequencyStatement", "STATEMENTFREQUENCY_ID"),
		RB_SEND_STATEMENT("rbSendStatement", "SENDSTATEMENT"),
		TXT_MIN_INVOICE_AMOUNT("txtMinInvoiceAmount", "MININVOICEAMOUNT"),
		CB_SEND_BY_EMAIL_STAT("cbSendByEmailStat", "SENDSTATEMENTBYEMAIL"),
		CB_ALLOW_AUTOMATIC_SALES("cbAllowAutomaticSales", "ALLOWAUTOMATICSALES"),
		CB_SPLIT_INVOICES_PER_ACTIVITY("cbSplitInvoicesPerActivity", "SPLITINVOICESPERACTIVITY"),
		CB_CHARGE_LOSS_FOR_POOL_AFTER_XDAYS("cbChargeLossForPoolAfterXDays", "CHARGELOSSFORPOOL"),
		SF_CHARGE_LOSS_FOR_POOL_NO_DAYS("sfChargeLossForPoolNoDays", "CHARGELOSSFORPOOLDAYS"),
		CMB_CUSTOMER_RELATED("cmbCustomerRelated", "CUSTOMERRELATED"),
		CB_SOIL_COUNT("cbSoilCount", "SOILCOUNT"),
		TXT_AUTO_SOIL("txtAutoSoil", "AUTOSOIL"),
		CB_INTERNET_ORDERING("cbInternetOrdering", "INTERNETORDERING"),
		CB_CUSTOM_GARMENT_CHARGE("cbCustomGarmentCharge", "CUSTOMGARMENTCHARGE"),
		BUDGET_PROTECTION_FIELD("customerBudgetProtectionField", "BUDGETPROTECTION"),
		CB_USE_PROD_SIZE_SURCHARGE_PRICING("cbUseProdSizeSurchargePricing", "USEPRODSIZESURCHARGEPRICING"),
		PO_REQUIRED("cbPoRequired", "POREQUIRED"),
		CMB_NAME_LABEL_LAYOUT("cmbNameLabelLayout", "NAMELABELLAYOUT_ID"),
		CMB_GARMENT_RENT_SPECIFICATION("cmbRentSpecification", "RENTSPECIFICATION"),
		EMBLEM_TEMPLATE_GROUP("btnEmblemTemplates", null),
		CB_SPECIAL_SIZE_CHARGE("cbProductSpecialSizeCharging", "SPECIALSIZECHARGING"),
		CB_MERCHANDISE_BUYOUT_CHARGE("cbMerchandiseBuyoutCharge", "MERCHANDISEBUYOUTCHARGE"),
		CB_GRM_CHARGE_RESIDUAL_VALUE("cbChargeResidualValue", "CHARGERESIDUALVALUE"),
		CB_GRM_CHARGE_LOSS_CHARGE("cbChargeLossCharge", "CHARGELOSSCHARGE"),
		CHARGE_REPAIRS("cbChargeRepairs", "CHARGEREPAIRS"),
		CHARGE_REPAIRS_COG("cbChargeRepairsCOG", "CHARGEREPAIRSCOG"),
		VARIABLE_SERVICES("cbChargeVariableServices", "CHARGEVARIABLESERVICES"),
		WEARER_FUNCTION_GROUP("btnWearerFunctions", "WEARERFUNCTIONGROUP"),
		RB_CREDIT_CARD_PAYMENT("rbCreditCardPayment", "CREDITCARDPAYMENT"),
		BTN_SCHEDULE("btnCreditCardPaymentSchedule", "CREDITCARDPAYMENTDAY"),
		TXT_CASH_DELAY_CHARGE_PRICE("txtCashDelayChargePrice", null),
		TXT_EXCHANGE_CHARGE_PRICE("txtExchangeChargePrice", null),
		CB_NO_EMBLEM_CHARGE_1ST_INVOICE("cbNoEmblemCharge1stInvoice", "NOEMBLEMCHARGE1STINVOICE"),
		CB_NO_PREP_CHARGE_1ST_INVOICE("cbNoPrepCharge1stInvoice", "NOPREPCHARGE1STINVOICE"),
		CB_NON_GARM_CHARGE_LOSS_CHARGE("cbNonGarmLossCharges", "NONGARMENTLOSSCHARGE"),
		CB_NON_GARM_CHARGE_RESIDUAL_VALUE("cbNonGarmResidualValue", "NONGARMENTRESIDUALVALUE"),
		CMB_RA_ACCESS_TEMPLATES("cmbRAAccessTemplate", "RAACCESSTEMPLATE_ID"),
		CPL_DELIVERY("cplDelivery", null),
		DELIVERY_GROUP("deliveryGroup", null),
		PRODUCT_GROUP("productGroup", null);

		/**
		 * The component name that getName returns; it differs from the built-in name(), e.g.
		 * CMB_PAYMENT_TERMS.name() gives CMB_PAYMENT_TERMS while getName() gives cmbPaymentTerms.
		 */
		private final String name;
		/**
		 * Null for the three price text fields, the emblem template button, cplDelivery and the
		 * two groups, so code reading getColumn must allow null.
		 */
		private final String column;

		FIELDS(String name, String column) {
			this.name = name;
			this.column = column;
		}

		public String getName() {
			return name;
		}

		public String getColumn() {
			return column;
		}

		public static FIELDS forName(String name) {
			// A case-sensitive linear search by component name that returns the first match in
			// declaration order; an unknown or null name gives null, because equals(null) is
			// false.
			for (FIELDS f : values()) {
				if (f.name.equals(name)) {
					return f;
				}
			}
			return null;
		}
	}

	/**
	 * Whether a contract without a value for the attribute leaves the customers as they are: a reference or a comment.
	 */
	static boolean checkValueNullFieldForEnforceRuleList(String fieldName) {
		// An unknown fieldName makes forName return null, so this line throws a
		// NullPointerException; a known field whose column is null reaches the test below and
		// gives false.
		String column = FIELDS.forName(fieldName).column;
		// Examples: cmbPaymentTerms has PAYMENTTERMS_ID and gives true, btnCommentOnInvoice has
		// INVOICECOMMENT and gives true, cbPoRequired has POREQUIRED and gives false.
		return column != null && (column.endsWith("_ID") || column.endsWith("COMMENT"));
	}

	/**
	 * A group attribute: the contract prescribes a set (of delivery days, of products), each customer complies or not.
	 */
	static boolean isGroupAttribute(String fieldName) {
		// Only deliveryGroup and productGroup count, so btnEmblemTemplates and btnWearerFunctions
		// are not group attributes here; comparing from the constant side makes a null fieldName
		// give false.
		return FIELDS.DELIVERY_GROUP.name.equals(fieldName) || FIELDS.PRODUCT_GROUP.name.equals(fieldName);
	}

	static boolean isPriceAttribute(String fieldName) {
		// The three price text fields, all with null columns; a null fieldName gives false.
		return FIELDS.TXT_PREP_CHARGE_PRICE.name.equals(fieldName) || FIELDS.TXT_CASH_DELAY_CHARGE_PRICE.name.equals(fieldName)
				|| FIELDS.TXT_EXCHANGE_CHARGE_PRICE.name.equals(fieldName);
	}

	static String getFieldLabel(String fieldName) {
		// Fetches the ContractComponents_Res bundle on each call and uses the component name, e.g.
		// cmbPaymentTerms, as the key.
		return ABSResourceBundle.getBundle("ContractComponents_Res").getString(fieldName);
	}
}
