-- The app's tables (utils.ControlSQL). Names compare without case, as the app's callers expect.
CREATE TABLE IF NOT EXISTS user (
    name VARCHAR(64) NOT NULL PRIMARY KEY,
    password VARCHAR(64) NOT NULL
) DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_general_ci;

-- A message to 'anyone' with no room is in the public room; roomName and roomPassword place it in a personal room.
CREATE TABLE IF NOT EXISTS message (
    id INT AUTO_INCREMENT PRIMARY KEY,
    fromUser VARCHAR(64) NOT NULL,
    text TEXT NOT NULL,
    toUser VARCHAR(64) NOT NULL,
    roomName VARCHAR(64),
    roomPassword VARCHAR(64),
    INDEX (roomName)
) DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_general_ci;
