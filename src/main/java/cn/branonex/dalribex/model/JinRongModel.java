/*
 * Mutable holder for one package's company, package, repayment and fee fields, read and written
 * only through pass-through getters and setters. The numbers mix types: ints for ids, period,
 * repayment way and package type; doubles for the two rates and the fee; and ready-made strings
 * for the monthly and total cost text. Nothing in this class computes a payment from the rates.
 */
package cn.branonex.dalribex.model;

public class JinRongModel {
   private String CompanyLogoUrl;
   private String CompanyName;
   /**
    * The doubles default to 0.0 until set, and no range is checked, so any value is stored as
    * given.
    */
   private double DownPaymentRate;
   private double FinalPaymentRate;
   /**
    * Supplied text, not derived here from DownPaymentRate, FinalPaymentRate or ServiceFee.
    */
   private String MonthlyPaymentText;
   /**
    * PackageId and ProductId are ints, while ProductPromotionId is a String.
    */
   private int PackageId;
   private String PackageName;
   private int PackageType;
   private int ProductId;
   private String ProductPromotionId;
   /**
    * Ints that default to 0; any value, including a negative one, is accepted.
    */
   private int RepaymentPeriod;
   private int RepaymentWay;
   private double ServiceFee;
   private String TotalCostText;

   public int getProductId() {
      return this.ProductId;
   }

   public int getRepaymentPeriod() {
      return this.RepaymentPeriod;
   }

   public double getDownPaymentRate() {
      return this.DownPaymentRate;
   }

   public double getFinalPaymentRate() {
      return this.FinalPaymentRate;
   }

   public double getServiceFee() {
      return this.ServiceFee;
   }

   public String getCompanyName() {
      return this.CompanyName;
   }

   public String getCompanyLogoUrl() {
      return this.CompanyLogoUrl;
   }

   public int getPackageId() {
      return this.PackageId;
   }

   public String getPackageName() {
      return this.PackageName;
   }

   public int getPackageType() {
      return this.PackageType;
   }

   public int getRepaymentWay() {
      return this.RepaymentWay;
   }

   public String getMonthlyPaymentText() {
      return this.MonthlyPaymentText;
   }

   public String getTotalCostText() {
      return this.TotalCostText;
   }

   public String getProductPromotionId() {
      return this.ProductPromotionId;
   }

   public void setProductId(int productId) {
      this.ProductId = productId;
   }

   public void setRepaymentPeriod(int repaymentPeriod) {
      this.RepaymentPeriod = repaymentPeriod;
   }

   public void setDownPaymentRate(double downPaymentRate) {
      this.DownPaymentRate = downPaymentRate;
   }

   public void setFinalPaymentRate(double finalPaymentRate) {
      this.FinalPaymentRate = finalPaymentRate;
   }

   public void setServiceFee(double serviceFee) {
      this.ServiceFee = serviceFee;
   }

   public void setCompanyName(String companyName) {
      this.CompanyName = companyName;
   }

   public void setCompanyLogoUrl(String companyLogoUrl) {
      this.CompanyLogoUrl = companyLogoUrl;
   }

   public void setPackageId(int packageId) {
      this.PackageId = packageId;
   }

   public void setPackageName(String packageName) {
      this.PackageName = packageName;
   }

   public void setPackageType(int packageType) {
      this.PackageType = packageType;
   }

   public void setRepaymentWay(int repaymentWay) {
      this.RepaymentWay = repaymentWay;
   }

   public void setMonthlyPaymentText(String monthlyPaymentText) {
      this.MonthlyPaymentText = monthlyPaymentText;
   }

   public void setTotalCostText(String totalCostText) {
      this.TotalCostText = totalCostText;
   }

   public void setProductPromotionId(String productPromotionId) {
      this.ProductPromotionId = productPromotionId;
   }
}
