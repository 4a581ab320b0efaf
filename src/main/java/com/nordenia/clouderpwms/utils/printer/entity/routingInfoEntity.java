/*
 * Holds the routing codes for one shipment: a route code and string codes for consolidation,
 * origin and sortation, alongside three object fields typed consolidationEntity, originEntity and
 * sortationEntity. Each string code and its object field are stored separately, so setting one
 * leaves the other unchanged. All fields are public and can be set directly or through the
 * accessors.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

public class routingInfoEntity {


    /**
     * routeCode : YT
     * consolidation : Y17
     * origin : 0250
     * sortation : Y17-1
     */

    public String routeCode;
    public String consolidation;
    public String origin;
    public String sortation;
    /**
     * Each of these fields has the same name as its type; where a simple name could mean either,
     * Java picks the field, so consolidationEntity.x inside this class reads the field, not a
     * static member of the type.
     */
    public consolidationEntity consolidationEntity;
    public originEntity originEntity;
    public sortationEntity sortationEntity;

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getConsolidation() {
        return consolidation;
    }

    public void setConsolidation(String consolidation) {
        this.consolidation = consolidation;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getSortation() {
        return sortation;
    }

    public void setSortation(String sortation) {
        this.sortation = sortation;
    }

    public consolidationEntity getConsolidationEntity() {
        return consolidationEntity;
    }

    public void setConsolidationEntity(consolidationEntity consolidationEntity) {
        this.consolidationEntity = consolidationEntity;
    }

    public originEntity getOriginEntity() {
        return originEntity;
    }

    public void setOriginEntity(originEntity originEntity) {
        this.originEntity = originEntity;
    }

    public sortationEntity getSortationEntity() {
        return sortationEntity;
    }

    public void setSortationEntity(sortationEntity sortationEntity) {
        this.sortationEntity = sortationEntity;
    }
}
