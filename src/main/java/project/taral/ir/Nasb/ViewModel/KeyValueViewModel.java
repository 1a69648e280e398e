/*
 * Pairs a string key with a string value. Its single constructor needs both, so no no-argument
 * constructor exists, though the setters can replace either value later.
 */
package project.taral.ir.Nasb.ViewModel;

public class KeyValueViewModel {

    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public KeyValueViewModel(String key, String value) {
        Key = key;
        Value = value;
    }
}
