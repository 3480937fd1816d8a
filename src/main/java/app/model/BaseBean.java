/*
 * Empty base class with no fields; its constructor only calls Object's.
 */
package app.model;

public class BaseBean {

    public BaseBean() {
        super();
    }
}
