/*
 * Provider contract that returns the list of DeviceAction entries for a given did string.
 */
package com.mellalor.common.api;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.mellalor.common.model.DeviceAction;

import java.util.List;

public interface IDeviceManager extends IProvider {

    public List<DeviceAction> listDevices(String did);
}
