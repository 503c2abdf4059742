package lib.device.common.model;

/**
 * 设备数据类
 * DataCallback.onObjectData 传递的设备数据
 */
public class DeviceData {
}
