/*
 * Mutable bean for one customer transfer operation: who sent and who accepted the customer, the
 * collaborator and the split ratios, the customer's name, need and intention type, and the source
 * and creation time of an exclusive listing. Every field is a string with a matching getter and
 * setter, and no method checks or converts a value.
 */
package com.valtavan.erp.model;

public class TrasOperatBean {

	/**
	 * Held as the text "1" or "2", so comparisons need string equality.
	 */
	private String customerImportType;//1需求  2业绩
	private String id;              //主键
	private String intentionType;   //意向类型
	private String name; 			//名字
	private String need; 			//需求
	private String cooperate; 		//协作人
	/**
	 * Both ratio fields are plain strings that nothing here parses, so a malformed value passes
	 * through unchanged.
	 */
	private String ratio;     		//比例
	private String sendPerson;   	//客源转入人
	private String acceptPerson; 	//客源发起人
	private String toId;            //客源发起人id
	private String resource;        //独家来源
	/**
	 * Stored as text in whatever format arrives; no date parsing happens here.
	 */
	private String createTime;      //独家创建时间
	private String personRatio;      //发起人比例

	public String getPersonRatio() {
		return personRatio;
	}

	public void setPersonRatio(String personRatio) {
		this.personRatio = personRatio;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getToId() {
		return toId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public String getAcceptPerson() {
		return acceptPerson;
	}

	public void setAcceptPerson(String acceptPerson) {
		this.acceptPerson = acceptPerson;
	}

	public String getSendPerson() {
		return sendPerson;
	}

	public void setSendPerson(String sendPerson) {
		this.sendPerson = sendPerson;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getCooperate() {
		return cooperate;
	}

	public void setCooperate(String cooperate) {
		this.cooperate = cooperate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNeed() {
		return need;
	}

	public void setNeed(String need) {
		this.need = need;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCustomerImportType() {
		return customerImportType;
	}

	public void setCustomerImportType(String customerImportType) {
		this.customerImportType = customerImportType;
	}

	public String getIntentionType() {
		return intentionType;
	}

	public void setIntentionType(String intentionType) {
		this.intentionType = intentionType;
	}
}
