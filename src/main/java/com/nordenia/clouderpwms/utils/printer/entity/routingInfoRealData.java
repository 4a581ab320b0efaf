/*
 * Outgoing routing data: a route code plus consolidation, origin and sortation objects. These are
 * of the same types used on the received side, so they pass through unchanged. Setters only
 * assign.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Routing codes as sent to the print component.
 */
public class routingInfoRealData {
    public String routeCode;
    public consolidationEntity consolidation;
    public originEntity origin;
    public sortationEntity sortation;

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setConsolidation(consolidationEntity consolidation) {
        this.consolidation = consolidation;
    }

    public void setOrigin(originEntity origin) {
        this.origin = origin;
    }

    public void setSortation(sortationEntity sortation) {
        this.sortation = sortation;
    }
}
