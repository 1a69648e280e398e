/*
 * Describes one item within a service. It holds ids tying the item to a service and a product, a
 * serial string, the product name and two boolean flags.
 */
package project.taral.ir.Nasb.ViewModel;

public class ServiceDetailsViewModel {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    private int ServiceId;

    public int getServiceId() {
        return ServiceId;
    }

    public void setServiceId(int serviceId) {
        ServiceId = serviceId;
    }

    /**
     * ProductId and ProductName are set separately, so changing the id does not update the name.
     */
    private int ProductId;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    private String Serial;

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    /**
     * The isPanel and isValid accessors expose bean properties named panel and valid. Both default
     * to false, and nothing here derives valid from the serial.
     */
    private boolean IsPanel;

    public boolean isPanel() {
        return IsPanel;
    }

    public void setPanel(boolean panel) {
        IsPanel = panel;
    }

    private boolean IsValid;

    public boolean isValid() {
        return IsValid;
    }

    public void setValid(boolean valid) {
        IsValid = valid;
    }

    private String ProductName;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }
}
