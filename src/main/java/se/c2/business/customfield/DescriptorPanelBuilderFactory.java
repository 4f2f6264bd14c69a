package se.c2.business.customfield;

/**
 * Gives the builder of the input of a custom field by the name it is implemented by.
 */
public class DescriptorPanelBuilderFactory {

	/** A builder for Text, Number or Date; only a Date input has an operation. */
	public static DescriptorPanelBuilder getInstance(String implementedBy) {
		return new DescriptorPanelBuilder("Date".equalsIgnoreCase(implementedBy));
	}
}
