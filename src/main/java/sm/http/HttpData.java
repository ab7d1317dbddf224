/*
 * Plain holder for two Hashtables, cookies and headers, and a content string.
 */
package sm.http;

import java.util.Hashtable;

public class HttpData {
    public Hashtable cookies = new Hashtable();
    public Hashtable headers = new Hashtable();
    public String content;
    
}
