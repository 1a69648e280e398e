/*
 * A generic response envelope that pairs a payload of type T with a text message, an exception
 * message and two int codes, Status and MessageType. Nothing links these fields: a Feedback can
 * hold a Value alongside a non-null ExceptionMessage, and an unset Value is null for any T.
 */
package project.taral.ir.Nasb.ViewModel;

public class Feedback<T> {
    private String Message;
    private String ExceptionMessage;

    private int Status;
    private int MessageType;
    private T Value;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public T getValue() {
        return Value;
    }

    public void setValue(T value) {
        Value = value;
    }

    public String getExceptionMessage() {
        return ExceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        ExceptionMessage = exceptionMessage;
    }
}
