/*
 * Stores accounts and chat messages in a relational database through JDBC, opening a new
 * connection for each call. Every public method goes through run: value returns the first column
 * of at most one row, lines renders a query as ordered "first: second" lines, and updates return
 * nothing. An empty result from a check method means no match was found or the query failed.
 */
package com.welrelio.nineoclock.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

// Every job of the app goes through here: accounts and messages on a MySQL-compatible server,
// with the tables of src/main/sql/nineoclock.sql. A personal room is the messages that carry its name and password.
public class ControlSQL {
    private static final String URL = "jdbc:mariadb://localhost:3306/nineoclock";
    private static final String USER = "nineoclock";
    private static final String PASSWORD = "nineoclock";

    private static Connection connect() throws SQLException {
        // Loading the driver class registers it with DriverManager; a missing driver is rethrown
        // as SQLException so that run's single catch covers it.
        try {
            Class.forName("org.mariadb.jdbc.Driver");
        } catch (ClassNotFoundException e) {
            throw new SQLException(e);
        }
        return DriverManager.getConnection(URL, USER, PASSWORD);
    }

    // Runs an update, or a query whose rows become one line each of their columns joined by the separators;
    // returns "" when nothing is found or the server fails.
    private static String run(String sql, String[] separators, String... values) {
        StringBuilder text = new StringBuilder();
        try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(sql)) {
            // Values bind in order to the ? placeholders, starting at index 1, so their count must
            // match the SQL.
            for (int i = 0; i < values.length; i++) {
                statement.setString(i + 1, values[i]);
            }
            if (separators == null) {
                statement.executeUpdate();
                return "";
            }
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    // One separator per selected column: with {": ", "\n"} a row ("甲", "hi")
                    // becomes "甲: hi\n"; a SQL NULL column is appended as the text null.
                    for (int i = 1; i <= separators.length; i++) {
                        text.append(rows.getString(i)).append(separators[i - 1]);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    private static String value(String sql, String... values) {
        return run(sql + " LIMIT 1", new String[]{""}, values);
    }

    private static String lines(String sql, String... values) {
        return run(sql + " ORDER BY id", new String[]{": ", "\n"}, values);
    }

    public static String checkUserName(String userName) {
        return value("SELECT name FROM user WHERE name = ?", userName);
    }

    /**
     * Returns the stored password for the name, or "" when there is none; the given password is
     * not used here, so comparing is left to the caller.
     */
    public static String checkUserPassword(String userName, String userPassword) {
        return value("SELECT password FROM user WHERE name = ?", userName);
    }

    public static String updateUserName(String userName) {
        return checkUserName(userName);
    }

    public static void register(String userName, String userPassword) {
        run("INSERT INTO user (name, password) VALUES (?, ?)", null, userName, userPassword);
    }

    public static void sendMessage(String fromUser, String text, String toUser) {
        sendMessage(fromUser, text, toUser, null, null);
    }

    /**
     * A null roomName keeps the message out of personal rooms; the three-argument form always
     * sends it that way.
     */
    public static void sendMessage(String fromUser, String text, String toUser, String roomName, String roomPassword) {
        run("INSERT INTO message (fromUser, text, toUser, roomName, roomPassword) VALUES (?, ?, ?, ?, ?)",
                null, fromUser, text, toUser, roomName, roomPassword);
    }

    public static String checkRoomName(String roomName) {
        return value("SELECT roomName FROM message WHERE roomName = ?", roomName);
    }

    public static String checkRoomPassword(String roomName, String roomPassword) {
        // ORDER BY id with the appended LIMIT 1 picks the password of the room's earliest message,
        // so later messages do not change it.
        return value("SELECT roomPassword FROM message WHERE roomName = ? ORDER BY id", roomName);
    }

    public static String textOfTalkingToAnyone() {
        return lines("SELECT fromUser, text FROM message WHERE toUser = 'anyone' AND roomName IS NULL");
    }

    public static String textOfTalkingToUser(String userName) {
        // Both placeholders get the same name, selecting messages the user sent or received; the
        // first column renders as "from -> to".
        return lines("SELECT CONCAT(fromUser, ' -> ', toUser), text FROM message"
                + " WHERE (fromUser = ? OR toUser = ?) AND toUser <> 'anyone' AND roomName IS NULL", userName, userName);
    }

    public static String textOfPersonalChatroom(String roomName) {
        return lines("SELECT fromUser, text FROM message WHERE roomName = ?", roomName);
    }
}
