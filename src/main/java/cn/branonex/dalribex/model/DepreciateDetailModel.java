/*
 * Mutable holder for a serial's id and name, news fields, time strings, text content and a list of
 * CarModel entries. Accessors pass values straight through, so the list is shared rather than
 * copied.
 */
package cn.branonex.dalribex.model;

import java.util.List;

public class DepreciateDetailModel {
   /**
    * getCarList returns this same list object and setCarList stores the caller's list, so changes
    * made through either reference show up in the model. The list is null until set.
    */
   private List<CarModel> CarList;
   private String Content;
   /**
    * Start, end, sale and update times are kept as unparsed strings.
    */
   private String EndTime;
   /**
    * NewsID and SerialID are longs here, while CarModel stores both as Strings.
    */
   private long NewsID;
   private String NewsTitle;
   private String NewsUrl;
   private String PreInfo;
   /**
    * A String here, while CarModel stores RemainDay as an int, so converting between them needs
    * parsing.
    */
   private String RemainDay;
   private String SaleTime;
   private long SerialID;
   private String SerialName;
   private String StartTime;
   private String UpdateTime;

   public String getContent() {
      return this.Content;
   }

   public String getStartTime() {
      return this.StartTime;
   }

   public String getEndTime() {
      return this.EndTime;
   }

   public long getSerialID() {
      return this.SerialID;
   }

   public String getSerialName() {
      return this.SerialName;
   }

   public List<CarModel> getCarList() {
      return this.CarList;
   }

   public String getNewsTitle() {
      return this.NewsTitle;
   }

   public String getUpdateTime() {
      return this.UpdateTime;
   }

   public String getRemainDay() {
      return this.RemainDay;
   }

   public String getPreInfo() {
      return this.PreInfo;
   }

   public String getNewsUrl() {
      return this.NewsUrl;
   }

   public String getSaleTime() {
      return this.SaleTime;
   }

   public long getNewsID() {
      return this.NewsID;
   }

   public void setContent(String content) {
      this.Content = content;
   }

   public void setStartTime(String startTime) {
      this.StartTime = startTime;
   }

   public void setEndTime(String endTime) {
      this.EndTime = endTime;
   }

   public void setSerialID(long serialId) {
      this.SerialID = serialId;
   }

   public void setSerialName(String serialName) {
      this.SerialName = serialName;
   }

   public void setCarList(List<CarModel> carList) {
      this.CarList = carList;
   }

   public void setNewsTitle(String newsTitle) {
      this.NewsTitle = newsTitle;
   }

   public void setUpdateTime(String updateTime) {
      this.UpdateTime = updateTime;
   }

   public void setRemainDay(String remainDay) {
      this.RemainDay = remainDay;
   }

   public void setPreInfo(String preInfo) {
      this.PreInfo = preInfo;
   }

   public void setNewsUrl(String newsUrl) {
      this.NewsUrl = newsUrl;
   }

   public void setSaleTime(String saleTime) {
      this.SaleTime = saleTime;
   }

   public void setNewsID(long newsId) {
      this.NewsID = newsId;
   }
}
