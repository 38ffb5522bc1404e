// Stand-in for Microsoft SQL Server. It speaks just enough TDS 7.1 for the jTDS 1.3.1 driver the app uses
// (login, language batches, RPC sp_prepare / sp_execute / sp_executesql, result sets, errors, cancel) and hands
// each statement to MariaDB over JDBC: "EXEC Name @P0,@P1" becomes "CALL Name(?,?)", missing arguments as NULL.
// Wire facts: /work/shared/TDS-NOTES.md. Run from the project folder:
//   java -cp /usr/share/java/mariadb-java-client.jar stubs/TdsServer.java   [-Dport=1433 -Dmariadb=127.0.0.1:3306]

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.util.*;
import java.util.regex.*;

public class TdsServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", 1433);
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("TDS stand-in on 127.0.0.1:" + port + ", MariaDB at " + Session.MARIADB);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> new Session(socket).run()).start();
        }
    }
}

/** One client connection with its own MariaDB connection. */
class Session {
    static final String MARIADB = System.getProperty("mariadb", "127.0.0.1:3306");
    static final Pattern EXEC = Pattern.compile("(?is)\\s*EXEC(?:UTE)?\\s+([\\w.\\[\\]]+)(.*?)[\\s;]*");
    static final Pattern PARAM = Pattern.compile("@P(\\d+)");

    final Socket socket;
    final Map<Integer, String> prepared = new HashMap<>();
    DataInputStream in;
    OutputStream out;
    Connection db;
    int type; // packet type of the last message read

    Session(Socket socket) {
        this.socket = socket;
    }

    void run() {
        try (socket) {
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = socket.getOutputStream();
            if (!login()) return;
            for (ByteBuffer msg; (msg = read()) != null; ) {
                Tokens t = new Tokens();
                if (type == 0x06) {
                    t.done(0x20); // attention (cancel) acknowledged
                } else if (type == 0x01 || type == 0x03) {
                    try {
                        if (type == 0x01) batch(text(msg, msg.remaining() / 2), t);
                        else rpc(msg, t);
                        t.done(0);
                    } catch (Exception e) {
                        // Failures are reported with MariaDB's own error code, or 50000 when it
                        // gives none, not with SQL Server's error numbers.
                        int code = e instanceof SQLException ? ((SQLException) e).getErrorCode() : 0;
                        t.error(code == 0 ? 50000 : code, 16, String.valueOf(e.getMessage()));
                        t.done(2);
                    }
                } else {
                    continue;
                }
                send(t);
            }
        } catch (IOException e) {
            // client gone
        } finally {
            try {
                if (db != null) db.close();
            } catch (SQLException ignored) {
            }
        }
    }

    /** LOGIN7: read database, user and password, log in to MariaDB with them. */
    boolean login() throws IOException {
        ByteBuffer m = read();
        if (m == null || type != 0x10) return false;
        String user = field(m, 40), database = field(m, 68);
        byte[] pw = new byte[(m.getShort(46) & 0xFFFF) * 2];
        for (int i = 0; i < pw.length; i++) {
            int b = m.get((m.getShort(44) & 0xFFFF) + i) & 0xFF;
            pw[i] = (byte) ((((b << 4) | (b >> 4)) & 0xFF) ^ 0x5A);
        }
        Tokens t = new Tokens();
        try {
            db = DriverManager.getConnection("jdbc:mariadb://" + MARIADB + "/" + database,
                    user, new String(pw, StandardCharsets.UTF_16LE));
            // Only the database and collation changes are sent. There is no packet-size change, so
            // replies always use 4096-byte packets, while SQL Server confirms the negotiated size.
            t.envChange(1, t.bvar(db.getCatalog() == null ? "" : db.getCatalog()), t.bvar("master"));
            t.envChange(7, new byte[]{5, 0x09, 0x04, (byte) 0xD0, 0x00, 0x34}, new byte[]{0});
            t.loginAck();
            t.done(0);
            send(t);
            return true;
        } catch (SQLException e) {
            t.error(18456, 14, "Login failed for user '" + user + "'. " + e.getMessage());
            t.done(2);
            send(t);
            return false;
        }
    }

    /** Language batch: the driver's post-login batch, sp_unprepare, or any other text. */
    void batch(String sql, Tokens t) throws SQLException {
        if (sql.contains("@@MAX_PRECISION")) {
            execute("SELECT 38", List.of(), t); // the SETs that follow it are accepted
        } else if (!sql.isBlank() && !sql.trim().matches("(?is)(SET|sp_unprepare)\\s.*")) {
            execute(sql, List.of(), t);
        }
    }

    /** RPC by procedure id: 10 sp_executesql, 11 sp_prepare, 12 sp_execute. */
    void rpc(ByteBuffer m, Tokens t) throws SQLException {
        // Only calls by procedure id are handled. SQL Server also accepts a procedure given by
        // name.
        if ((m.getShort() & 0xFFFF) != 0xFFFF) throw new SQLException("RPC by name is not supported by the stand-in");
        int id = m.getShort();
        m.getShort(); // option flags
        List<Object> p = new ArrayList<>();
        while (m.hasRemaining() && (m.get(m.position()) & 0xFF) != 0x80) {
            text(m, m.get() & 0xFF); // parameter name
            m.get(); // status
            p.add(value(m));
        }
        if (id == 11) {
            int handle = prepared.size() + 1;
            prepared.put(handle, (String) p.get(2));
            t.returnValue(handle);
        } else if (id == 12) {
            String sql = prepared.get(p.get(0));
            if (sql == null) throw new SQLException("Could not find prepared statement with handle " + p.get(0));
            execute(sql, p.subList(1, p.size()), t);
        } else if (id == 10) {
            execute((String) p.get(0), p.subList(2, p.size()), t);
        } else {
            throw new SQLException("RPC procedure id " + id + " is not supported by the stand-in");
        }
    }

    /** One typed RPC parameter value (the types jTDS sends for setInt/setLong/setFloat/setDouble/setBoolean/setString). */
    static Object value(ByteBuffer m) throws SQLException {
        int type = m.get() & 0xFF;
        switch (type) {
            case 0x26: case 0x68: case 0x6D: { // INTN, BITN, FLTN
                m.get();
                int len = m.get() & 0xFF;
                if (len == 0) return null;
                if (type == 0x6D) return len == 4 ? (Object) m.getFloat() : (Object) m.getDouble();
                if (type == 0x68) return m.get() != 0;
                return len == 8 ? (Object) m.getLong() : len == 4 ? m.getInt() : len == 2 ? m.getShort() : m.get() & 0xFF;
            }
            case 0xE7: { // NVARCHAR
                m.getShort();
                m.position(m.position() + 5); // collation
                int len = m.getShort() & 0xFFFF;
                return len == 0xFFFF ? null : text(m, len / 2);
            }
            case 0x63: { // NTEXT
                m.getInt();
                m.position(m.position() + 5);
                return text(m, m.getInt() / 2);
            }
            default:
                throw new SQLException("TDS type 0x" + Integer.toHexString(type) + " is not supported by the stand-in");
        }
    }

    /** Runs a statement on MariaDB and writes every result set it gives, in order (no update counts). */
    void execute(String sql, List<Object> values, Tokens t) throws SQLException {
        Matcher exec = EXEC.matcher(sql);
        if (exec.matches()) {
            String name = exec.group(1).replaceAll("[\\[\\]]", "");
            name = name.substring(name.lastIndexOf('.') + 1);
            String args = exec.group(2).trim();
            int given = args.isEmpty() ? 0 : args.split(",", -1).length;
            StringBuilder call = new StringBuilder("CALL ").append(name).append('(').append(args);
            // Omitted trailing arguments become NULL, whereas SQL Server would use the procedure's
            // declared defaults.
            for (int i = given, n = parameterCount(name); i < n; i++) call.append(i == 0 ? "NULL" : ",NULL");
            sql = call.append(')').toString();
        }
        List<Object> bound = new ArrayList<>();
        Matcher p = PARAM.matcher(sql);
        while (p.find()) bound.add(values.get(Integer.parseInt(p.group(1))));
        try (PreparedStatement ps = db.prepareStatement(p.replaceAll("?"))) {
            for (int i = 0; i < bound.size(); i++) ps.setObject(i + 1, bound.get(i));
            for (boolean isResult = ps.execute(); isResult || ps.getUpdateCount() != -1; isResult = ps.getMoreResults()) {
                if (isResult) {
                    try (ResultSet rs = ps.getResultSet()) {
                        t.resultSet(rs);
                    }
                }
            }
        }
    }

    int parameterCount(String procedure) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement("SELECT COUNT(*) FROM information_schema.PARAMETERS"
                + " WHERE SPECIFIC_SCHEMA = DATABASE() AND SPECIFIC_NAME = ? AND ROUTINE_TYPE = 'PROCEDURE'")) {
            ps.setString(1, procedure);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    /** Reads one message (packets up to the one with the end-of-message bit). */
    ByteBuffer read() throws IOException {
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        byte[] header = new byte[8];
        do {
            try {
                in.readFully(header);
            } catch (EOFException e) {
                return null;
            }
            type = header[0];
            byte[] data = new byte[(((header[2] & 0xFF) << 8) | (header[3] & 0xFF)) - 8];
            in.readFully(data);
            msg.write(data, 0, data.length);
        } while ((header[1] & 0x01) == 0);
        return ByteBuffer.wrap(msg.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Sends a tabular result (type 0x04) in packets of at most 4096 bytes. */
    void send(Tokens t) throws IOException {
        byte[] data = t.toByteArray();
        int pos = 0;
        do {
            int n = Math.min(4088, data.length - pos);
            boolean last = pos + n == data.length;
            out.write(new byte[]{0x04, (byte) (last ? 1 : 0), (byte) ((n + 8) >> 8), (byte) (n + 8), 0, 0, 1, 0});
            out.write(data, pos, n);
            pos += n;
        } while (pos < data.length);
        out.flush();
    }

    static String field(ByteBuffer m, int at) {
        ByteBuffer b = m.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        b.position(m.getShort(at) & 0xFFFF);
        return text(b, m.getShort(at + 2) & 0xFFFF);
    }

    static String text(ByteBuffer m, int chars) {
        byte[] b = new byte[chars * 2];
        m.get(b);
        return new String(b, StandardCharsets.UTF_16LE);
    }
}

/** Response tokens (little-endian). */
class Tokens extends ByteArrayOutputStream {
    void b(int v) {
        write(v);
    }

    void s(int v) {
        write(v);
        write(v >> 8);
    }

    void i(int v) {
        s(v);
        s(v >> 16);
    }

    void l(long v) {
        i((int) v);
        i((int) (v >> 32));
    }

    void ucs(String v) {
        writeBytes(v.getBytes(StandardCharsets.UTF_16LE));
    }

    byte[] bvar(String v) {
        Tokens t = new Tokens();
        t.b(v.length());
        t.ucs(v);
        return t.toByteArray();
    }

    void envChange(int type, byte[] now, byte[] before) {
        b(0xE3);
        s(1 + now.length + before.length);
        b(type);
        writeBytes(now);
        writeBytes(before);
    }

    void loginAck() {
        byte[] name = bvar("Microsoft SQL Server");
        b(0xAD);
        s(1 + 4 + name.length + 4);
        b(1);
        writeBytes(new byte[]{0x71, 0, 0, 1}); // TDS 7.1
        writeBytes(name);
        writeBytes(new byte[]{8, 0, 0, 0}); // version 8.0.0
    }

    void error(int number, int severity, String message) {
        byte[] server = bvar("TdsServer");
        b(0xAA);
        s(4 + 1 + 1 + 2 + message.length() * 2 + server.length + 1 + 2);
        i(number);
        b(1);
        b(severity);
        s(message.length());
        ucs(message);
        writeBytes(server);
        b(0); // procedure name
        s(0); // line
    }

    void done(int status) {
        b(0xFD);
        s(status);
        // The row count is always 0 and its status bit never set, while SQL Server reports the
        // rows affected.
        s(0);
        i(0);
    }

    /** The handle of sp_prepare as an output parameter. */
    void returnValue(int handle) {
        b(0xAC);
        s(0);
        b(0); // no name
        b(1); // output parameter
        s(0);
        s(0);
        b(0x26);
        b(4);
        b(4);
        i(handle);
    }

    /** COLMETADATA, ROWs and a DONE with the "more" bit: int-like columns as INTN, the rest as NVARCHAR. */
    void resultSet(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        int[] size = new int[n + 1]; // 0 for NVARCHAR
        b(0x81);
        s(n);
        for (int c = 1; c <= n; c++) {
            // Every column type other than the integer ones listed is sent as NVARCHAR text. Dates
            // and decimals therefore reach the driver as strings, not as SQL Server's native
            // types.
            switch (md.getColumnType(c)) {
                case Types.BIT: case Types.BOOLEAN: case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
                    size[c] = 4;
                    break;
                case Types.BIGINT:
                    size[c] = 8;
            }
            s(0); // user type
            s(1); // nullable
            if (size[c] > 0) {
                b(0x26);
                b(size[c]);
            } else {
                b(0xE7);
                s(8000);
                writeBytes(new byte[]{0x09, 0x04, (byte) 0xD0, 0x00, 0x34});
            }
            writeBytes(bvar(md.getColumnLabel(c)));
        }
        while (rs.next()) {
            b(0xD1);
            for (int c = 1; c <= n; c++) {
                if (size[c] > 0) {
                    long v = rs.getLong(c);
                    if (rs.wasNull()) {
                        b(0);
                    } else if (size[c] == 4) {
                        b(4);
                        i((int) v);
                    } else {
                        b(8);
                        l(v);
                    }
                } else {
                    String v = rs.getString(c);
                    if (v == null) {
                        s(0xFFFF);
                    } else {
                        s(v.length() * 2);
                        ucs(v);
                    }
                }
            }
        }
        done(1);
    }
}
