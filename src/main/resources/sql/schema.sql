-- Tables of the application, run at start when they are missing (H2 in SQL Server mode).

CREATE TABLE Property (propKey VARCHAR(300) NOT NULL, propValue VARCHAR(4000), propFunction VARCHAR(100), propLanguage VARCHAR(20) NOT NULL);

CREATE TABLE Users (login VARCHAR(100) PRIMARY KEY, password VARCHAR(100) NOT NULL, name VARCHAR(200), email VARCHAR(200), parentLogin VARCHAR(100));

-- roleType: recipe or text
CREATE TABLE Role (roleId INT IDENTITY PRIMARY KEY, roleName VARCHAR(100) NOT NULL UNIQUE, roleType VARCHAR(20));

-- which user holds which role; the lowest sortOrder is the user's default role
CREATE TABLE RoleCollection (login VARCHAR(100) NOT NULL, roleName VARCHAR(100) NOT NULL, sortOrder INT DEFAULT 0 NOT NULL);

-- actionType: ASSET or ORDER for the actions whose custom fields are configured per role
CREATE TABLE Action (actionName VARCHAR(100) PRIMARY KEY, parentAction VARCHAR(100), actionType VARCHAR(20));

CREATE TABLE RoleAction (roleId INT NOT NULL, actionName VARCHAR(100) NOT NULL);

CREATE TABLE RoleAssetAccess (roleId INT PRIMARY KEY, rootFolder INT);

-- folders under a role's root that the role may not see
CREATE TABLE RestrictedNode (roleId INT NOT NULL, nodeId INT NOT NULL);

-- type and implementedBy (the builder of its input): Text, Number or Date
CREATE TABLE CustomField (customFieldId INT PRIMARY KEY, name VARCHAR(200) NOT NULL, type VARCHAR(20) NOT NULL, implementedBy VARCHAR(200));

-- the folder tree as nested sets
CREATE TABLE NodeTable (nodeId INT PRIMARY KEY, name VARCHAR(200) NOT NULL, leftSet INT NOT NULL, rigthSet INT NOT NULL);

CREATE TABLE Asset (assetId INT IDENTITY PRIMARY KEY);

CREATE TABLE AssetNode (nodeId INT NOT NULL, dataId INT NOT NULL);

CREATE TABLE AssetCFCollection (collectionId INT IDENTITY PRIMARY KEY, assetId INT NOT NULL);

CREATE TABLE assetfreecfvalue (collectionId INT NOT NULL, customFieldId INT NOT NULL, value VARCHAR(4000));

CREATE TABLE assetdatecfvalue (collectionId INT NOT NULL, customFieldId INT NOT NULL, value TIMESTAMP);

-- format 10 is the stored original
CREATE TABLE fileReference (assetId INT NOT NULL, format INT NOT NULL, path VARCHAR(1000) NOT NULL);

CREATE TABLE downloadInformation (assetId INT NOT NULL, login VARCHAR(100), downloaded TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

-- role administration
-- the custom fields the actions of a type (ASSET or ORDER) may be configured with
CREATE TABLE ActionTypeCustomField (actionType VARCHAR(20) NOT NULL, customFieldId INT NOT NULL);

-- the custom fields a role holds for an action, per language
CREATE TABLE RoleActionCustomField (roleId INT NOT NULL, actionName VARCHAR(100) NOT NULL, customFieldId INT NOT NULL, language VARCHAR(20) NOT NULL);

-- data kept for users of content providers, deleted with them when Settings ContentProvider is true
CREATE TABLE UserExtendedData (login VARCHAR(100) NOT NULL, name VARCHAR(100) NOT NULL, value VARCHAR(4000));

-- asset access of a role
-- the name of the role's asset filter
ALTER TABLE RoleAssetAccess ADD filterName VARCHAR(200);

-- the criteria of a role's asset filter, one row a value
CREATE TABLE RoleAssetFilter (roleId INT NOT NULL, customFieldId INT NOT NULL, operation VARCHAR(20), valueIndex INT NOT NULL, value VARCHAR(4000));

-- users and distribution lists
CREATE TABLE DistributionList (listId INT IDENTITY PRIMARY KEY, name VARCHAR(200) NOT NULL);

CREATE TABLE DistributionListMember (listId INT NOT NULL, login VARCHAR(100) NOT NULL);

-- the users who can be put on a list of a type (BongRecipients)
CREATE TABLE BongRecipient (recipientType VARCHAR(50) NOT NULL, login VARCHAR(100) NOT NULL);

-- logins that a user (login) has handed out, valid until validTo
CREATE TABLE AnonymousUser (anonLogin VARCHAR(100) PRIMARY KEY, login VARCHAR(100) NOT NULL, validTo DATE);

-- upload

-- start-page asset lists
