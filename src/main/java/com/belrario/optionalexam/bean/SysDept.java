/*
 * Describes one department record and makes it Parcelable. It holds city and company ids, an id
 * path, manager, secretary and director names or numbers, an order value, a parent number, status,
 * type and two timestamps. Getters and setters read and store the fields directly, with no checks.
 * writeToParcel writes all twenty-one fields in declaration order, and SysDept(Parcel) reads them
 * back in that same order with matching types: seventeen strings, two ints and two longs. Any
 * change to one of these lists must be made to the other as well.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SysDept implements Parcelable{

    /**
     * cityId : string
     * compId : string
     * createtime : 0
     * custArea : 0
     * id : 0
     * idPath : string
     * manageArea : string
     * managerName : string
     * managerNumber : string
     * name : string
     * nameOnechar : string
     * number : string
     * orderno : string
     * parentNumber : string
     * secretaryName : string
     * secretaryNumber : string
     * sliceDirector : string
     * status : string
     * type : string
     * updatetime : 0
     * zoneDirector : string
     */

    private String cityId;
    private String compId;
    /**
     * createtime and updatetime are longs and custArea and id are ints. These four are parcelled
     * with writeLong and writeInt; every other field uses writeString.
     */
    private long createtime;
    private int custArea;
    private int id;
    /**
     * idPath is stored as one string, and nothing here splits or checks it.
     */
    private String idPath;
    private String manageArea;
    private String managerName;
    private String managerNumber;
    private String name;
    /**
     * nameOnechar is kept exactly as set; no code here derives it from name.
     */
    private String nameOnechar;
    private String number;
    private String orderno;
    private String parentNumber;
    private String secretaryName;
    private String secretaryNumber;
    private String sliceDirector;
    private String status;
    private String type;
    private long updatetime;
    private String zoneDirector;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getCustArea() {
        return custArea;
    }

    public void setCustArea(int custArea) {
        this.custArea = custArea;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdPath() {
        return idPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public String getManageArea() {
        return manageArea;
    }

    public void setManageArea(String manageArea) {
        this.manageArea = manageArea;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerNumber() {
        return managerNumber;
    }

    public void setManagerNumber(String managerNumber) {
        this.managerNumber = managerNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameOnechar() {
        return nameOnechar;
    }

    public void setNameOnechar(String nameOnechar) {
        this.nameOnechar = nameOnechar;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getParentNumber() {
        return parentNumber;
    }

    public void setParentNumber(String parentNumber) {
        this.parentNumber = parentNumber;
    }

    public String getSecretaryName() {
        return secretaryName;
    }

    public void setSecretaryName(String secretaryName) {
        this.secretaryName = secretaryName;
    }

    public String getSecretaryNumber() {
        return secretaryNumber;
    }

    public void setSecretaryNumber(String secretaryNumber) {
        this.secretaryNumber = secretaryNumber;
    }

    public String getSliceDirector() {
        return sliceDirector;
    }

    public void setSliceDirector(String sliceDirector) {
        this.sliceDirector = sliceDirector;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    /**
     * Stores the value unchecked, so zero or negative times are accepted.
     */
    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getZoneDirector() {
        return zoneDirector;
    }

    public void setZoneDirector(String zoneDirector) {
        this.zoneDirector = zoneDirector;
    }

    /**
     * Returns 0 because the contents hold only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order and type of each write define the parcel format. For example, createtime goes out
     * third as a long and custArea fourth as an int, so the reader must read a long and then an
     * int at those points, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityId);
        dest.writeString(this.compId);
        dest.writeLong(this.createtime);
        dest.writeInt(this.custArea);
        dest.writeInt(this.id);
        dest.writeString(this.idPath);
        dest.writeString(this.manageArea);
        dest.writeString(this.managerName);
        dest.writeString(this.managerNumber);
        dest.writeString(this.name);
        dest.writeString(this.nameOnechar);
        dest.writeString(this.number);
        dest.writeString(this.orderno);
        dest.writeString(this.parentNumber);
        dest.writeString(this.secretaryName);
        dest.writeString(this.secretaryNumber);
        dest.writeString(this.sliceDirector);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeLong(this.updatetime);
        dest.writeString(this.zoneDirector);
    }

    /**
     * Leaves the seventeen strings null and the four numeric fields 0 until setters fill them.
     */
    public SysDept() {
    }

    /**
     * Mirrors writeToParcel step for step. A null string written by writeString is read back as
     * null, so unset fields survive the round trip unchanged.
     */
    protected SysDept(Parcel in) {
        this.cityId = in.readString();
        this.compId = in.readString();
        this.createtime = in.readLong();
        this.custArea = in.readInt();
        this.id = in.readInt();
        this.idPath = in.readString();
        this.manageArea = in.readString();
        this.managerName = in.readString();
        this.managerNumber = in.readString();
        this.name = in.readString();
        this.nameOnechar = in.readString();
        this.number = in.readString();
        this.orderno = in.readString();
        this.parentNumber = in.readString();
        this.secretaryName = in.readString();
        this.secretaryNumber = in.readString();
        this.sliceDirector = in.readString();
        this.status = in.readString();
        this.type = in.readString();
        this.updatetime = in.readLong();
        this.zoneDirector = in.readString();
    }

    /**
     * Must stay a public static final field named CREATOR so the platform can find it. newArray
     * returns an array of the requested size with null slots.
     */
    public static final Parcelable.Creator<SysDept> CREATOR = new Parcelable.Creator<SysDept>() {
        @Override
        public SysDept createFromParcel(Parcel source) {
            return new SysDept(source);
        }

        @Override
        public SysDept[] newArray(int size) {
            return new SysDept[size];
        }
    };
}
