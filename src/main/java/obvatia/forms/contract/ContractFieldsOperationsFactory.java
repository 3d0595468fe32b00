/*
 * Maps a contract field name to a new enforcement rule object for that field.
 * getEnforceRuleForField first decides whether a rule applies at all, using IContractFields' list
 * of fields whose rule is skipped when their value is null. It then hands the name to getForField,
 * which compares it against the names of the IContractFields.FIELDS constants in a fixed order and
 * builds the matching rule. Unknown names end in an IllegalArgumentException.
 */
package obvatia.forms.contract;

import obvatia.bl.contract.IContractFields;

public class ContractFieldsOperationsFactory {
	/**
	 * Returns a rule for a field that is not on the null-check list, whatever its value. For a
	 * field on that list, it returns a rule only when the value is non-null and returns null
	 * otherwise. Callers must handle both a null result and the exception for an unknown name.
	 */
	public static EnforceRuleForField getEnforceRuleForField(String fieldName, Object fieldValue) {
		if (!IContractFields.checkValueNullFieldForEnforceRuleList(fieldName) || fieldValue != null)
			return getForField(fieldName);

		// Reached only for a field on the null-check list whose value is null.
		return null;
	}

	/**
	 * The field name must not be null, since equals is called on it. The first equal name wins,
	 * and every call creates a new rule instance, so callers never share rule state.
	 */
	private static EnforceRuleForField getForField(String field) {
		if (field.equals(IContractFields.FIELDS.CMB_PAYMENT_TERMS.getName())) {
			return new EnforcePaymentTerms();
		}
		if (field.equals(IContractFields.FIELDS.CMB_PAYMENT_TYPE.getName())) {
			return new EnforcePaymentMethodAndType();
		}
		if (field.equals(IContractFields.FIELDS.SF_FINANCIAL_CHARGE_DAYS.getName())) {
			return new EnforceFinancialChargeDays();
		}
		if (field.equals(IContractFields.FIELDS.RB_PUT_ON.getName())) {
			return new EnforcePutOn();
		}
		if (field.equals(IContractFields.FIELDS.TXT_PREP_CHARGE_PRICE.getName())) {
			return new EnforcePrepChargePrice();
		}
		if (field.equals(IContractFields.FIELDS.CMB_INVOICE_FREQUENCY.getName())) {
			return new EnforceInvoiceFrequency();
		}
		if (field.equals(IContractFields.FIELDS.CB_STATEMENT_PER_CUSTOMER.getName())) {
			return new EnforceStatementPerCustomer();
		}
		// The statement-comment and invoice-comment buttons both map to the same rule type, so
		// that rule serves both fields.
		if (field.equals(IContractFields.FIELDS.BTN_COMMENT_ON_STATEMENT.getName())) {
			return new EnforceComments();
		}
		if (field.equals(IContractFields.FIELDS.BTN_COMMENT_ON_INVOICE.getName())) {
			return new EnforceComments();
		}
		if (field.equals(IContractFields.FIELDS.CB_ATTACH_INVOICE.getName())) {
			return new EnforceAttachInvoice();
		}
		if (field.equals(IContractFields.FIELDS.CMB_FREQUENCY_STATEMENT.getName())) {
			return new EnforceFrequencyStatement();
		}
		if (field.equals(IContractFields.FIELDS.RB_SEND_STATEMENT.getName())) {
			return new EnforceSendStatement();
		}
		if (field.equals(IContractFields.FIELDS.TXT_MIN_INVOICE_AMOUNT.getName())) {
			return new EnforceMinInvoiceAmt();
		}
		if (field.equals(IContractFields.FIELDS.CB_SEND_BY_EMAIL_STAT.getName())) {
			return new EnforceSendByEmailStat();
		}
		if (field.equals(IContractFields.FIELDS.CB_ALLOW_AUTOMATIC_SALES.getName())) {
			return new EnforceAllowAutomaticSales();
		}
		if (field.equals(IContractFields.FIELDS.CB_SPLIT_INVOICES_PER_ACTIVITY.getName())) {
			return new EnforceSplitInvPerActivity();
		}
		if (field.equals(IContractFields.FIELDS.CB_CHARGE_LOSS_FOR_POOL_AFTER_XDAYS.getName())) {
			return new EnforceChargeLossForPoolAfterXDays();
		}
		if (field.equals(IContractFields.FIELDS.SF_CHARGE_LOSS_FOR_POOL_NO_DAYS.getName())) {
			return new EnforceChargeLossForPoolNoDays();
		}
		if (field.equals(IContractFields.FIELDS.CMB_CUSTOMER_RELATED.getName())) {
			return new EnforceCustomerRelated();
		}
		if (field.equals(IContractFields.FIELDS.CB_SOIL_COUNT.getName())) {
			return new EnforceSoilCount();
		}
		if (field.equals(IContractFields.FIELDS.TXT_AUTO_SOIL.getName())) {
			return new EnforceAutoSoil();
		}
		if (field.equals(IContractFields.FIELDS.CB_INTERNET_ORDERING.getName())) {
			return new EnforceInternetOrdering();
		}
		if (field.equals(IContractFields.FIELDS.CB_CUSTOM_GARMENT_CHARGE.getName())) {
			return new EnforceCustomGarmentCharge();
		}
		if (field.equals(IContractFields.FIELDS.BUDGET_PROTECTION_FIELD.getName())) {
			return new EnforceBudgetProtection();
		}
		if (field.equals(IContractFields.FIELDS.CB_USE_PROD_SIZE_SURCHARGE_PRICING.getName())) {
			return new EnforceUseProdSizeSurchargePricing();
		}
		if (field.equals(IContractFields.FIELDS.PO_REQUIRED.getName())) {
			return new EnforcePoRequired();
		}
		if (field.equals(IContractFields.FIELDS.CMB_NAME_LABEL_LAYOUT.getName())) {
			return new EnforceNameLabelLayout();
		}
		if (field.equals(IContractFields.FIELDS.CMB_GARMENT_RENT_SPECIFICATION.getName())) {
			return new EnforceGarmentRentSpecification();
		}
		if (field.equals(IContractFields.FIELDS.EMBLEM_TEMPLATE_GROUP.getName())) {
			return new EnforceEmblemTemplateGroup();
		}
		if (field.equals(IContractFields.FIELDS.CB_SPECIAL_SIZE_CHARGE.getName())) {
			return new EnforceSpecialSizeCharge();
		}
		if (field.equals(IContractFields.FIELDS.CB_MERCHANDISE_BUYOUT_CHARGE.getName())) {
			return new EnforceMerchandiseBuyoutCharge();
		}
		if (field.equals(IContractFields.FIELDS.CB_GRM_CHARGE_RESIDUAL_VALUE.getName())) {
			return new EnforceChargeResidualValue();
		}
		if (field.equals(IContractFields.FIELDS.CB_GRM_CHARGE_LOSS_CHARGE.getName())) {
			return new EnforceChargeLoss();
		}
		if (field.equals(IContractFields.FIELDS.CHARGE_REPAIRS.getName())) {
			return new EnforceChargeRepairs();
		}
		if (field.equals(IContractFields.FIELDS.CHARGE_REPAIRS_COG.getName())) {
			return new EnforceChargeRepairsCOG();
		}
		if (field.equals(IContractFields.FIELDS.VARIABLE_SERVICES.getName())) {
			return new EnforceVariableServices();
		}
		if (field.equals(IContractFields.FIELDS.WEARER_FUNCTION_GROUP.getName())) {
			return new EnforceWearerFunctionGroup();
		}

		// This branch and the access-template one at the end have no braces but behave like the
		// others: a match returns at once.
		if (field.equals(IContractFields.FIELDS.RB_CREDIT_CARD_PAYMENT.getName()))
			return new EnforceCreditCardPayment();
		if (field.equals(IContractFields.FIELDS.BTN_SCHEDULE.getName())) {
			return new EnforceCreditCardSchedule();
		}
		if (field.equals(IContractFields.FIELDS.TXT_CASH_DELAY_CHARGE_PRICE.getName())) {
			return new EnforceCashDelayChargePrice();
		}

		if (field.equals(IContractFields.FIELDS.TXT_EXCHANGE_CHARGE_PRICE.getName())) {
			return new EnforceExchangeChargePrice();
		}
		if (field.equals(IContractFields.FIELDS.CB_NO_EMBLEM_CHARGE_1ST_INVOICE.getName())) {
			return new EnforceNoEmblemCharge1stInvoice();
		}
		if (field.equals(IContractFields.FIELDS.CB_NO_PREP_CHARGE_1ST_INVOICE.getName())) {
			return new EnforceNoPrepCharge1stInvoice();
		}
		if (field.equals(IContractFields.FIELDS.CB_NON_GARM_CHARGE_LOSS_CHARGE.getName())) {
			return new EnforceNonGarmentChargeLossCharge();
		}
		if (field.equals(IContractFields.FIELDS.CB_NON_GARM_CHARGE_RESIDUAL_VALUE.getName())) {
			return new EnforceNonGarmentChargeResidualValue();
		}

		if (field.equals(IContractFields.FIELDS.CMB_RA_ACCESS_TEMPLATES.getName()))
			return new EnforceRAAccessTemplate();

		// Any field name not listed above, including a name the null check lets through, fails
		// here rather than returning null.
		throw new IllegalArgumentException("Invalid FieldName Parameter");
	}

}
