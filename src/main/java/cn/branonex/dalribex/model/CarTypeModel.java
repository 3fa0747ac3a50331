/*
 * Mutable holder for a name, a spelling string, a cover photo string and a long MasterID, with
 * pass-through accessors and no validation.
 */
package cn.branonex.dalribex.model;

public class CarTypeModel {
   private String CoverPhoto;
   /**
    * A long that defaults to 0 until setMasterID is called.
    */
   private long MasterID;
   private String Name;
   private String Spelling;

   public String getCoverPhoto() {
      return this.CoverPhoto;
   }

   public String getName() {
      return this.Name;
   }

   public long getMasterID() {
      return this.MasterID;
   }

   public String getSpelling() {
      return this.Spelling;
   }

   public void setName(String name) {
      this.Name = name;
   }

   public void setSpelling(String spelling) {
      this.Spelling = spelling;
   }

   public void setCoverPhoto(String coverPhoto) {
      this.CoverPhoto = coverPhoto;
   }

   public void setMasterID(long masterId) {
      this.MasterID = masterId;
   }
}
