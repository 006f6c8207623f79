/*
 * Holds a message and an image URL, readable only through the two getters.
 */
package face.bean;

public class PushDataSuccess {


    /**
     * message : 通过
     */

    String imageUrl;
    String message;

    public String getMessage() {
        return message;
    }
    public String getImageUrl() {
        return imageUrl;
    }
}
