package se.c2.business.customfield;

/**
 * A custom field of the assets: its type (Text, Number or Date) and the builder of its input.
 */
public class CustomField {

	private final Integer id;
	private final String name;
	private final String type;
	private final String implementedBy;

	public CustomField(Integer id, String name, String type, String implementedBy) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.implementedBy = implementedBy;
	}

	public Integer getId() {
		return id;
	}

	public String getIdStr() {
		return String.valueOf(id);
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getImplementedBy() {
		return implementedBy;
	}
}
