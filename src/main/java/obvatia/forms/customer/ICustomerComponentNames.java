package obvatia.forms.customer;

import obvatia.util.ABSResourceBundle;

public interface ICustomerComponentNames {
	
	//0 - common
	ABSResourceBundle resARL = ABSResourceBundle.getBundle("AccessRightsList_Res");
	ABSResourceBundle resC = ABSResourceBundle.getBundle("Customer_Res");
	ABSResourceBundle resA = ABSResourceBundle.getBundle("AddressPanel_Res");

	//1 -  General Tab / txtName
	String TEXT_NAME = "txtName";
	//2 -  General Tab / txtName
	String TEXT_NAME_DESC = resARL.getString("Tab") + " " + resARL.getString("General") + " - " + resC.getString("lblName");
	//3 -  General Tab / lblName
	String LABEL_NAME = "lblName";
	//4 -  General Tab / txtLegalName
	String TEXT_LEGAL_NAME = "txtLegalName";
	//5 -  General Tab / txtLegalName
	String TEXT_LEGAL_NAME_DESC = resARL.getString("Tab") + " " + resARL.getString("General") + " - " + resC.getString("lblLegal_name");
	//6 -  General Tab / lblLegalName
	String LABEL_LEGAL_NAME = "lblLegalName";
	//7 -  General Tab / txtLegacyCode
	String TEXT_LEGACY_CODE = "txtLegacyCode";
	//8 -  General Tab / txtLegacyCode
	String TEXT_LEGACY_CODE_DESC = resARL.getString("Tab") + " " + resARL.getString("General") + " - " + resC.getString("lblLegacy_Customer");
	//9 -  General Tab / lblLegacyCode
	String LABEL_LEGACY_CODE = "lblLegacyCode";
	//10 - General Tab / srfAccountReceivable
	String SEARCH_FIELD_ACCOUNT_RECEIVABLE = "srfAccountReceivable";
	//11 - General Tab / srfAccountReceivable
	String SEARCH_FIELD_ACCOUNT_RECEIVABLE_DESC = resARL.getString("Tab") + " " + resARL.getString("General") + " - " + resC.getString("lblAccountReceivable_Text");
	//12 - General Tab / lblAccountReceivable
	String LABEL_ACCOUNT_RECEIVABLE = "lblAccountReceivable";
	
	//13 - General Tab / Combo cmbNationalAccount
	String COMBO_NATIONAL_ACCOUNT = "cmbNationalAccount";
	//14 - General Tab / Combo cmbNationalAccount
	String COMBO_NATIONAL_ACCOUNT_DESC = resARL.getString("Tab") + " " + resARL.getString("General") + " - " + resC.getString("lblNationalAccount");
	//15 - General Tab / lblNationalAccount
	String LABEL_NATIONAL_ACCOUNT = "lblNationalAccount";
	
	//16 - General Tab / txtMasterAccount
	String TEXT_MASTER_ACCOUNT = "txtMasterAccount";
	//17 - General Tab / txtMasterAccount
	String TEXT_MASTER_ACCOUNT_DESC = resARL.getString("Tab") + " " + resARL.getString("General") + " - " + resC.getString("titleMasterAccount_Text");
	//18 - General Tab / lblMasterAccount
	String LABEL_MASTER_ACCOUNT = "lblMasterAccount";
	
	//19 - General Tab / txtCocNumber
	String TEXT_COC_NUMBER = "txtCocNumber";
	//20 - General Tab / txtCocNumber
	String TEXT_COC_NUMBER_DESC = resARL.getString("Tab") + " " + resARL.getString("General") + " - " + resC.getString("lblCoc#") + ", " + resC.getString("lblPNNumber");
	//21 - General Tab / lblCocNumber
	String LABEL_COC_NUMBER = "lblCocNumber";
	
	//22 - General Tab / txtPnNumber
	String TEXT_PN_NUMBER = "txtPnNumber";
	
	//23 - Billing Tab / btnCommentOnStatement
	String BUTTON_COMMENT_ON_STATEMENT = "btnCommentOnStatement";
	//24 - Billing Tab / btnCommentOnStatement
	String BUTTON_COMMENT_ON_STATEMENT_DESC = resARL.getString("Tab") + " " + resARL.getString("Billing") + " - " + resC.getString("btnCommentOnStatement_Text");
	
	//25 - Payment Tab / Radio Button rbPaymentMethod
	String RADIO_BUTTON_PAYMENT_METHOD = "rbPaymentMethod";
	//26 - Payment Tab / Radio Button rbPaymentMethod
	String RADIO_BUTTON_PAYMENT_METHOD_DESC = resARL.getString("Tab") + " " + resARL.getString("Payment") + " - " + resC.getString("lblPaymentMethod");
	//27 - Payment Tab / lblPaymentMethod
	String LABEL_PAYMENT_METHOD = "lblPaymentMethod";
	//28 - Payment Tab / cmbPaymentType
	String COMBO_PAYMENT_TYPE = "cmbPaymentType";
	//29 - Payment Tab / lblPayByCustomer
	String LABEL_PAY_BY_CUSTOMER = "lblPayByCustomer";
	//30 - Payment Tab / srfPayByCustomer
	String SEARCH_FIELD_PAY_BY_CUSTOMER = "srfPayByCustomer";
	//31 - Payment Tab / CbStackCheckMixedProducts
	String CB_STACK_CHECK_MIXED_PRODUCTS = "cbStackCheckMixedProducts";
	
	//32 - Delivery > Billing DTab / txtAddress1US
	String TEXT_ADDRESS1_US = "txtAddress1US";
	//33 - Delivery > Billing DTab / txtAddress1US
	String TEXT_ADDRESS1_US_DESC = resARL.getString("Tab") + " " + resARL.getString("Billing") + " - " + resA.getString("lblAddress1_Text") + "," + resA.getString("lblStreet_Text") + "," + resA.getString("lblHouse_Text") + "," +resA.getString("lblHouseExt_Text");
	//34 - Delivery > Billing Tab / lblAddress1US
	String LABEL_ADDRESS1_US = "lblAddress1US";
	
	//35 - Delivery > Billing Tab / txtAddress2US
	String TEXT_ADDRESS2_US = "txtAddress2US";
	//36 - Delivery > Billing DTab / txtAddress2US
	String TEXT_ADDRESS2_US_DESC = resARL.getString("Tab") + " " + resARL.getString("Billing") + " - " + resA.getString("lblAddress2_Text");
	//37 - Delivery > Billing Tab / lblAddress2US
	String LABEL_ADDRESS2_US = "lblAddress2US";
	
	//38 - Delivery > Billing Tab / lblAddress3US
	String LABEL_ADDRESS3_US = "lblAddress3US";
	//39 - Delivery > Billing Tab / txtAddress3US
	String TEXT_ADDRESS3_US = "txtAddress3US";
	
	//40 - Delivery > Billing Tab / lblStreetHouseUS
	String LABEL_STREET_HOUSE_US = "lblStreetHouseUS";
	//41 - Delivery > Billing Tab / txtHouseUS
	String TEXT_HOUSE_US = "txtHouseUS";
	//42 - Delivery > Billing Tab / txtHouseNrExtUS
	String TEXT_HOUSE_NR_EXT_US = "txtHouseNrExtUS";
	
	//43 - Delivery > Billing Tab / txtZipCodeUS
	String TEXT_ZIP_CODE_US = "txtZipCodeUS";
	//44 - Delivery > Billing DTab / txtZipCodeUS
	String TEXT_ZIP_CODE_US_DESC = resARL.getString("Tab") + " " + resARL.getString("Billing") + " - " + resA.getString("lblZipcode_Text") + "," + resA.getString("lblCity_Text") + "," + resA.getString("lblCounty_Text") + "," + resA.getString("lblState_Text");
	//45 - Delivery > Billing Tab / lblCity_State_ZipCodeUS
	String LABEL_CITY_STATE_ZIP_CODE_US = "lblCity_State_ZipCodeUS";
	
	//46 - Delivery > Billing Tab / txtCityUS
	String TEXT_CITY_US = "txtCityUS";
	//47 - Delivery > Billing Tab / txtCountyUS
	String TEXT_COUNTY_US = "txtCountyUS";
	//48 - Delivery > Billing Tab / txtStateUS
	String TEXT_STATE_US = "txtStateUS";
	
	//49 - General DTab / txtTaxAreaMailUS
	String TEXT_TAX_AREA_MAIL_US_DESC = resARL.getString("Tab") + " " + resARL.getString("General") + " - " + resA.getString("lblTaxAreaID");
	//50 - Delivery > Billing Tab / lblTaxAreaDeliveryUS
	String LABEL_TAX_AREA_DELIVERY_US = "lblTaxAreaDeliveryUS";
	//51 - Delivery > Billing Tab / txtTaxAreaDeliveryUS
	String TEXT_TAX_AREA_DELIVERY_US = "txtTaxAreaDeliveryUS";
	//52 - Delivery DTab / txtTaxAreaDelivery
	String TEXT_TAX_AREA_DELIVERY_US_DESC = resARL.getString("Tab") + " " + resARL.getString("Delivery") + " - " + resA.getString("lblTaxAreaID");
	//53 - Billing DTab / txtTaxAreaBilling
	String TEXT_TAX_AREA_BILLING_US_DESC = resARL.getString("Tab") + " " + resARL.getString("Billing") + " - " + resA.getString("lblTaxAreaID");
	
	//54 - Delivery > Billing Tab / rbTax
	String RADIO_BUTTON_TAX = "rbTax";
	//55 - Delivery > Billing Tab / rbTax
	String RADIO_BUTTON_TAX_DESC = resARL.getString("Tab") + " " + resARL.getString("Billing") + " - " + resC.getString("titleTaxAuthorities_Text") + " - " + resC.getString("stateTaxCode");
	
	//56 - Delivery > Billing Tab / lblStateUS
	String LABEL_STATE_US = "lblStateUS"; 
	//57 - Delivery > Billing Tab / cmbStatesUS
	String COMBO_STATE_US = "cmbStatesUS";
	//58 - Delivery > Billing Tab / cbCountyUS
	String CB_COUNTY_US = "cbCountyUS";
	//59 - Delivery > Billing Tab / cmbCountyUS
	String COMBO_COUNTY_US = "cmbCountyUS";
	//60 - Delivery > Billing Tab / cbCityUS
	String CB_CITY_US = "cbCityUS";
	//61 - Delivery > Billing Tab / cmbCityUS
	String COMBO_CITY_US = "cmbCityUS";
	
	//62 - Delivery > Billing Tab / txtTaxExemptCodeUS
	String TEXT_TAX_EXEMPT_CODE_US = "txtTaxExemptCodeUS";
	//63 - Delivery > Billing Tab / lblCertificateUS
	String LABEL_CERTIFICATE_US = "lblCertificateUS";
	//64 - Delivery > Billing Tab / txtCertificateUS
	String TEXT_CERTIFICATE_US = "txtCertificateUS";
	//65 - Delivery > Billing Tab / btnOpenUS
	String BUTTON_OPEN_US = "btnOpenUS";
	//66 - Delivery > Billing Tab / btnGoUS
	String BUTTON_GO_US = "btnGoUS";
	//67 - Delivery > Billing Tab / lblCertifRecDateUS
	String LABEL_CERTIF_REC_DATE_US = "lblCertifRecDateUS";
	//68 - Delivery > Billing Tab / dfCertifRecDateUS
	String DATE_FIELD_CERTIF_REC_DATE_US = "dfCertifRecDateUS";
	
	//69 - Delivery Tab / deliverySchemesPerStopTable
	String TAB_DELIVERY_SCHEMES_PER_STOP_TABLE = "deliverySchemesPerStopTable";
	//70 - Delivery Tab / deliverySchemesPerStopTable
	String TAB_DELIVERY_SCHEMES_PER_STOP_TABLE_DESC = resARL.getString("Tab") + " " + resARL.getString("Delivery") + " - " + resC.getString("titleRouteStops");

	//71 - General Tab / lblDateActive
	String LABEL_DATE_ACTIVE = "lblDateActive";
	//72 - General Tab / dfDateActive
	String CUSTOMER_DATE_ACTIVE = "dfDateActive";
	//73 - General Tab / dfDateActive
	String CUSTOMER_DATE_ACTIVE_DESC = resARL.getString("Tab") + " " + resARL.getString("General") + " - " + resC.getString("lblDateActive_Text");
	//74 - General Tab / lblDateInactive
	String LABEL_DATE_INACTIVE = "lblDateInactive";
	//75 - General Tab / dfDateInactive
	String CUSTOMER_DATE_INACTIVE = "dfDateInactive";
	//76 - General Tab / dfDateInactive
	String CUSTOMER_DATE_INACTIVE_DESC = resARL.getString("Tab") + " " + resARL.getString("General") + " - " + resC.getString("lblDateInactive_Text");
	
	//77 - General Tab / cbActive
	String CUSTOMER_ACTIVE = "cbActive";
	//78 - General Tab / cbActive
	String CUSTOMER_ACTIVE_DESC = resARL.getString("Tab") + " " + resARL.getString("General") + " - " + resC.getString("cbActive_Text");
	
}
