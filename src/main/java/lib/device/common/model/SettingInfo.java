package lib.device.common.model;

/**
 * 设置信息类
 * DataCallback.onSettingData 传递的设置信息
 */
public class SettingInfo {
}
