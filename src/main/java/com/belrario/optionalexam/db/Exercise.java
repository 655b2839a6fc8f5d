/*
 * Stores one row of the EXERCISE table; ExerciseDao builds it from a cursor, or it is restored
 * from a Parcel. All seven fields are nullable object types. The Parcel code writes and reads them
 * in one fixed order, so adding a field means changing writeToParcel, the Parcel constructor and
 * the DAO's column mapping together.
 */
package com.belrario.optionalexam.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A catalog node of the question bank: a dimension (type "1", parentId "0") or a chapter (type
 * "2", parentId the dimension id). Parcelable, so a node can be handed to the practice screens.
 */
public class Exercise implements Parcelable {
	private Long id;
	private String name;
	/**
	 * A string even though it holds an id, "0" for dimensions, so comparisons are by text.
	 */
	private String parentId;
	private String type;
	private Integer sectionCount;
	private String isUsable;
	private String roleId;

	/**
	 * Sets only the key; every other field stays null.
	 */
	public Exercise(Long id) {
		this.id = id;
	}

	public Exercise() {
	}

	public Exercise(Long id, String name, String parentId, String type, Integer sectionCount, String isUsable, String roleId) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.type = type;
		this.sectionCount = sectionCount;
		this.isUsable = isUsable;
		this.roleId = roleId;
	}

	protected Exercise(Parcel in) {
		// readValue restores a null id or sectionCount as null, which readLong or readInt could
		// not do; it pairs with writeValue in writeToParcel.
		id = (Long) in.readValue(Long.class.getClassLoader());
		name = in.readString();
		parentId = in.readString();
		type = in.readString();
		sectionCount = (Integer) in.readValue(Integer.class.getClassLoader());
		isUsable = in.readString();
		roleId = in.readString();
	}

	public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
		@Override
		public Exercise createFromParcel(Parcel in) {
			return new Exercise(in);
		}

		@Override
		public Exercise[] newArray(int size) {
			return new Exercise[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor reads: id, name, parentId, type, sectionCount,
		// isUsable, roleId.
		dest.writeValue(id);
		dest.writeString(name);
		dest.writeString(parentId);
		dest.writeString(type);
		dest.writeValue(sectionCount);
		dest.writeString(isUsable);
		dest.writeString(roleId);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getSectionCount() {
		return sectionCount;
	}

	public void setSectionCount(Integer sectionCount) {
		this.sectionCount = sectionCount;
	}

	public String getIsUsable() {
		return isUsable;
	}

	public void setIsUsable(String isUsable) {
		this.isUsable = isUsable;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
