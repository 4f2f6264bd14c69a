/*
 * Holds one stored text. The key is fixed when the object is built; the value, function and
 * language stay null until they are set. PropertyManager writes all four fields to one row.
 */
package se.c2.business.entity.property;

/**
 * A stored text: its key (resource file + "." + key), value, function and language.
 */
public class Property {

	/**
	 * Final, so a property with another key needs a new object.
	 */
	private final String propKey;
	private String propValue;
	private String propFunction;
	private String propLanguage;

	public Property(String propKey) {
		this.propKey = propKey;
	}

	public String getPropKey() {
		return propKey;
	}

	public String getPropValue() {
		return propValue;
	}

	public void setPropValue(String propValue) {
		this.propValue = propValue;
	}

	public String getPropFunction() {
		return propFunction;
	}

	public void setPropFunction(String propFunction) {
		this.propFunction = propFunction;
	}

	public String getPropLanguage() {
		return propLanguage;
	}

	public void setPropLanguage(String propLanguage) {
		this.propLanguage = propLanguage;
	}
}
