// Stands in for the interface of the me.yokeyword indexablerv library (not served on Maven Central); holds only the members the app calls.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
