package com.nordenia.clouderpwms.entity.ReturnEntity.printer;

/**
 * Addresses of the print services: the CaiNiao print component (WebSocket) and the local print
 * manager (HTTP). Saved as JSON by Common.savePrinter.
 */
public class PrinterEntity {
    private String cainiaoAddress;
    private String cainiaoPort;
    private String rwxAddress;
    private String rwxPort;

    public String getCainiaoAddress() {
        return cainiaoAddress;
    }

    public void setCainiaoAddress(String cainiaoAddress) {
        this.cainiaoAddress = cainiaoAddress;
    }

    public String getCainiaoPort() {
        return cainiaoPort;
    }

    public void setCainiaoPort(String cainiaoPort) {
        this.cainiaoPort = cainiaoPort;
    }

    public String getRwxAddress() {
        return rwxAddress;
    }

    public void setRwxAddress(String rwxAddress) {
        this.rwxAddress = rwxAddress;
    }

    public String getRwxPort() {
        return rwxPort;
    }

    public void setRwxPort(String rwxPort) {
        this.rwxPort = rwxPort;
    }
}
