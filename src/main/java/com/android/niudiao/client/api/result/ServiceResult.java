/*
 * Reply of public/service, holding the service entries in service.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.Service;

import java.util.List;

public class ServiceResult extends Result {
    public List<Service> service;
}
