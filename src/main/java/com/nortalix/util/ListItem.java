package com.nortalix.util;

/**
 * One row of the app's lists: title, value, left icon, status icon, the screen it opens and,
 * for an editable row, the input type and maximum length.
 */
public class ListItem {

	private String title;
	/**
	 * Starts empty, not null, so a row without a value hides its value text in MenuAdapter.
	 */
	private String value = "";
	private int iconResId;
	/**
	 * 0 means no status icon.
	 */
	private int actionIconResId;
	/**
	 * May be null, as for the over-speed row.
	 */
	private String className;
	private int inputType;
	private int maxLength;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResource(int iconResId) {
		this.iconResId = iconResId;
	}

	public int getActionIconResId() {
		return actionIconResId;
	}

	public void setStatusIconResource(int actionIconResId) {
		this.actionIconResId = actionIconResId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassPath(String className) {
		this.className = className;
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
}
