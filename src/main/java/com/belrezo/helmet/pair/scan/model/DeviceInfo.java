/*
 * Name and address of a found device, made from a BluetoothDevice or from plain strings. Two
 * instances are equal only when both fields match and the classes are the same.
 */
package com.belrezo.helmet.pair.scan.model;

import android.bluetooth.BluetoothDevice;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class DeviceInfo {
    private String address;
    private String name;

    public DeviceInfo(BluetoothDevice device) {
        // A device may report no name; it becomes an empty string here because the main
        // constructor rejects null.
        this(device.getName() == null ? "" : device.getName(), device.getAddress());
    }

    public DeviceInfo(String name, String address) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(address, "address");
        this.name = name;
        this.address = address;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getName() {
        return this.name;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // An exact class check, not instanceof, so subclasses never equal a DeviceInfo.
        if (other == null || !Intrinsics.areEqual(DeviceInfo.class, other.getClass())) {
            return false;
        }
        DeviceInfo dInfo = (DeviceInfo) other;
        if (Intrinsics.areEqual(this.name, dInfo.name) && Intrinsics.areEqual(this.address, dInfo.address)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash the same.
        return Objects.hash(this.name, this.address);
    }
}
