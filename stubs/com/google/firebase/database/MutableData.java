// Stand-in for the Realtime Database MutableData: the value a transaction reads and replaces.
package com.google.firebase.database;

/**
 * Lacks the real class's child, getChildren and priority methods.
 */
public class MutableData {
    private final DatabaseReference ref;
    private Object value;

    MutableData(DatabaseReference ref, Object stored) {
        this.ref = ref;
        this.value = stored;
    }

    public String getKey() {
        return ref.getKey();
    }

    public Object getValue() {
        return Mapping.toPlainJava(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return Mapping.toClass(value, valueType);
    }

    public void setValue(Object newValue) {
        value = Mapping.toStored(newValue, System.currentTimeMillis());
    }

    Object stored() {
        return value;
    }
}
