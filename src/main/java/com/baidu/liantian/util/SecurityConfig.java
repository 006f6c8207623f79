/*
 * Holds two static strings that the static initializer assigns once, when the class is first
 * initialized, for example when Constants2 reads secretKey.
 */
package com.baidu.liantian.util;

public class SecurityConfig {
    /**
     * These fields are not final, so any code can reassign them after class initialization.
     */
    public static  String secretKey;
    public static  String encodedKey;

    static {
        "liantian_d.db".replace(".db", "_st.db");
        secretKey = "30212102dicudiab";
        encodedKey = "vhAX8ynllxAWxrbHqMAb+3AXQw00ah7MR3hgmHPYTQWDX753ZAOvv4amGSqQCiwhAJ1YXQfQqZO7s6eZ0Tv7Lvuu8iLkv7uiEtfmyVEiTxeuwM4P++zyqfyPo31o4jV4NG0jaTzbRegtP/Y46YXxCA+KIE8DeoZOzruTpqQ/ljJPqj0BXO0Y19L5j/Ddhq2pS719X89p/3GVpgtRaJBuXZFUirrU/q9WaL4io1kJUxf/iNBXGRuUSyGkP4+usXWoC9pnsnkqmQQw+91aM9HVmwYVssrL6kwss7w+SX+UmlZK7TYBjgy9q7LVvkgnElBcwU4g6QhAUteRobGcgAXEyqa1RKBFP9jb9UeaSMDNbzH7M++WzhLQ5GSZ2/AMRLu2t8L9Hmjx7nYrUyy7n+zFDXIqGDrj4d9lylEiGmt7qDoJkBJNU0ldxoCcI71RL+eX0kK3OQGXF6IAOlk2bCwrXpyAGYqLh8+B8Kt8mGhPshW7lnOm0xEcX5HJylGE6MJ3e6XTghJoQpiVkcqe9xNZQ7XsmTCv0/REVYiVW2SxObyjDJu47DUAT65wcM04yp6YNZIbjWhYs+mwzXrIlvK4a9GkMcBeyBnI94Aj5yCEITa42f/xXKNNhKVdvfqOiHLVSlzVZlQtDoIjBuOl4zXNyfWLlxE5hx6sd5LUZBx7R45QRs+xzIs3UTcWzfL+h8d7";
    }
}
