package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

import java.util.List;

/**
 * Reply of the domain service: the hosts that serve the company.
 */
public class DomainServiceUrl {
    private List<String> hosts;

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }
}
