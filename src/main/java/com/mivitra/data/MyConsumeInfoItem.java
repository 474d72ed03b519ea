/*
 * Holds one record of seven string fields, each set by the constructor and replaceable through its
 * setter, with no parsing or checks.
 */
package com.mivitra.data;

public class MyConsumeInfoItem {
	/**
	 * 积分ID
	 */
	private String Integral_ID;
	/**
	 * Because the fields start with a capital letter, the constructor and setters assign them
	 * without this. and rely on the parameter differing in case; a parameter spelled exactly like
	 * the field would only assign to itself.
	 */
	private String Integral_Type;
	private String Integral_ConvertDotMemberID;
	private String Integral_Title;
	/**
	 * Kept as text, so a sign, a decimal point or an empty value passes through unchanged, and any
	 * sum must parse it first.
	 */
	private String Integral_Count;
	private String Integral_Content;
	/**
	 * Stored as given, with no date format enforced.
	 */
	private String Integral_Time;
	
	/**
	 * Takes seven positional String arguments in declaration order, with the ID first and the time
	 * last.
	 */
	public MyConsumeInfoItem(String integral_ID, String integral_Type,
			String integral_ConvertDotMemberID, String integral_Title,
			String integral_Count, String integral_Content,
			String integral_Time) {
		super();
		Integral_ID = integral_ID;
		Integral_Type = integral_Type;
		Integral_ConvertDotMemberID = integral_ConvertDotMemberID;
		Integral_Title = integral_Title;
		Integral_Count = integral_Count;
		Integral_Content = integral_Content;
		Integral_Time = integral_Time;
	}
	public String getIntegral_ID() {
		return Integral_ID;
	}
	public void setIntegral_ID(String integral_ID) {
		Integral_ID = integral_ID;
	}
	public String getIntegral_Type() {
		return Integral_Type;
	}
	public void setIntegral_Type(String integral_Type) {
		Integral_Type = integral_Type;
	}
	public String getIntegral_ConvertDotMemberID() {
		return Integral_ConvertDotMemberID;
	}
	public void setIntegral_ConvertDotMemberID(String integral_ConvertDotMemberID) {
		Integral_ConvertDotMemberID = integral_ConvertDotMemberID;
	}
	public String getIntegral_Title() {
		return Integral_Title;
	}
	public void setIntegral_Title(String integral_Title) {
		Integral_Title = integral_Title;
	}
	public String getIntegral_Count() {
		return Integral_Count;
	}
	public void setIntegral_Count(String integral_Count) {
		Integral_Count = integral_Count;
	}
	public String getIntegral_Content() {
		return Integral_Content;
	}
	public void setIntegral_Content(String integral_Content) {
		Integral_Content = integral_Content;
	}
	public String getIntegral_Time() {
		return Integral_Time;
	}
	public void setIntegral_Time(String integral_Time) {
		Integral_Time = integral_Time;
	}
	@Override
	public String toString() {
		return "MyConsumeInfoItem [Integral_ID=" + Integral_ID
				+ ", Integral_Type=" + Integral_Type
				+ ", Integral_ConvertDotMemberID="
				+ Integral_ConvertDotMemberID + ", Integral_Title="
				+ Integral_Title + ", Integral_Count=" + Integral_Count
				+ ", Integral_Content=" + Integral_Content
				+ ", Integral_Time=" + Integral_Time + "]";
	}
	
	
}
