package obvatia.bl.mobile;

import obvatia.bl.POCodeDescription;

public class MAATemplateHeader extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
