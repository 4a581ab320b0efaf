/*
 * Holds a print server's host and port. Nothing validates them, so ServerIP starts null and
 * PortNumber starts at 0 until set.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

public class PrinterConfigEntity {
	
	private String ServerIP;
	private int PortNumber;
	/**
	 * The accessors start with upper-case Get and Set, which does not match the JavaBeans
	 * getX/setX pattern, so property-discovering tools will not see them as properties.
	 */
	public String GetServerIP() {
		return ServerIP;
	}
	
	public void SetServerIP(String serverIP) {
		this.ServerIP = serverIP;
	}
	public int GetPortNumber() {
		return PortNumber;
	}
	public void SetPortNumber(int portNumber) {
		this.PortNumber = portNumber;
	}
}
