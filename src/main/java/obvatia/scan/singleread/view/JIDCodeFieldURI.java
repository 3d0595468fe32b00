package obvatia.scan.singleread.view;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.scan.JIDCodeField;

/**
 * An ID-code field for codes printed as a web address (e.g. "https://id.example.com/ui/ABC123"): the ID code is the
 * last part of the address; a plain code is taken as it is.
 */
public class JIDCodeFieldURI extends JIDCodeField {

	private static final long serialVersionUID = 1L;

	public JIDCodeFieldURI(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected String getIDCode(String read) {
		String code = read.trim();
		while (code.endsWith("/")) {
			code = code.substring(0, code.length() - 1);
		}
		return code.substring(code.lastIndexOf('/') + 1);
	}
}
