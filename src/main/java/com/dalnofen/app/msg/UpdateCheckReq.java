/*
 * Request with command 15 that describes the running app by platform, model, version and channel
 * for an update check.
 */
package com.dalnofen.app.msg;

public class UpdateCheckReq extends ReqHeadMsg{
    /**
     * 构造方法
     */
    public UpdateCheckReq(){
        super();
        // Writes the protected field directly; setProtId(Protocol.CMD_CHECK_UPDATE_REQ) would do
        // the same.
        protId = Protocol.CMD_CHECK_UPDATE_REQ;
    }
    
	/**
	 * Until set, platformType and channel stay 0 and the two strings stay null.
	 */
	private byte platformType;//用户平台类型
	private String machineType;//APP机型
	private String programVer;//当前软件版本
	private int channel;//渠道号

	public int getChannel() {
		return channel;
	}
	
	public String getMachineType() {
		return machineType;
	}
	
	public byte getPlatformType() {
		return platformType;
	}
	
	public String getProgramVer() {
		return programVer;
	}
	
	public void setChannel(int channel){
		this.channel = channel;
	}
	
	public void setMachineType(String machineType) {
		this.machineType = machineType;
	}
	
	public void setPlatformType(byte platformType) {
		this.platformType = platformType;
	}
	
	public void setProgramVer(String programVer){
		this.programVer = programVer;
	}
}
