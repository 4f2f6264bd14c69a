-- The plainest data that lets every job run.

INSERT INTO Role (roleName, roleType) VALUES ('admin', 'text');
INSERT INTO Role (roleName, roleType) VALUES ('editor', 'recipe');
INSERT INTO Role (roleName, roleType) VALUES ('viewer', 'text');
INSERT INTO Role (roleName, roleType) VALUES ('GUEST', 'text');

INSERT INTO Users (login, password, name, email, parentLogin) VALUES ('admin', 'admin', 'Administrator', 'admin@localhost', NULL);
INSERT INTO Users (login, password, name, email, parentLogin) VALUES ('editor', 'editor', 'Eva Editor', 'editor@localhost', 'admin');
INSERT INTO Users (login, password, name, email, parentLogin) VALUES ('viewer', 'viewer', 'Victor Viewer', 'viewer@localhost', 'editor');
INSERT INTO Users (login, password, name, email, parentLogin) VALUES ('guest', 'guest', 'Guest', 'viewer@localhost', NULL);

INSERT INTO RoleCollection (login, roleName) VALUES ('admin', 'admin');
INSERT INTO RoleCollection (login, roleName) VALUES ('editor', 'editor');
INSERT INTO RoleCollection (login, roleName) VALUES ('viewer', 'viewer');
INSERT INTO RoleCollection (login, roleName) VALUES ('guest', 'GUEST');

-- basic
INSERT INTO Action (actionName, parentAction) VALUES ('SEARCH', NULL);
INSERT INTO Action (actionName, parentAction) VALUES ('SEARCH.SIMPLE', 'SEARCH');
INSERT INTO Action (actionName, parentAction) VALUES ('SEARCH.ADVANCED', 'SEARCH');
INSERT INTO Action (actionName, parentAction) VALUES ('DOWNLOAD', NULL);
INSERT INTO Action (actionName, parentAction) VALUES ('UPLOAD', NULL);
-- administration
INSERT INTO Action (actionName, parentAction) VALUES ('ROLEADMIN', NULL);
INSERT INTO Action (actionName, parentAction) VALUES ('ROLEADMIN.EDIT', 'ROLEADMIN');
INSERT INTO Action (actionName, parentAction) VALUES ('ROLEADMIN.REMOVE', 'ROLEADMIN');
INSERT INTO Action (actionName, parentAction) VALUES ('USERADMIN', NULL);
INSERT INTO Action (actionName, parentAction) VALUES ('USERADMIN.EDIT', 'USERADMIN');
-- other
INSERT INTO Action (actionName, parentAction) VALUES ('DISTRIBUTIONLIST', NULL);
INSERT INTO Action (actionName, parentAction) VALUES ('ENGINE.ROLEDETAILS.CONTENTPROVIDER', NULL);
-- actions with custom fields configured per role
INSERT INTO Action (actionName, parentAction, actionType) VALUES ('ASSET.VIEW', NULL, 'ASSET');
INSERT INTO Action (actionName, parentAction, actionType) VALUES ('ASSET.EDIT', NULL, 'ASSET');
INSERT INTO Action (actionName, parentAction, actionType) VALUES ('ORDER.VIEW', NULL, 'ORDER');
INSERT INTO Action (actionName, parentAction, actionType) VALUES ('ORDER.CREATE', NULL, 'ORDER');

INSERT INTO RoleAction (roleId, actionName) SELECT r.roleId, a.actionName FROM Role r, Action a WHERE r.roleName = 'admin';
INSERT INTO RoleAction (roleId, actionName) SELECT roleId, 'SEARCH' FROM Role WHERE roleName = 'editor';
INSERT INTO RoleAction (roleId, actionName) SELECT roleId, 'SEARCH.SIMPLE' FROM Role WHERE roleName = 'editor';
INSERT INTO RoleAction (roleId, actionName) SELECT roleId, 'DOWNLOAD' FROM Role WHERE roleName = 'editor';
INSERT INTO RoleAction (roleId, actionName) SELECT roleId, 'UPLOAD' FROM Role WHERE roleName = 'editor';
INSERT INTO RoleAction (roleId, actionName) SELECT roleId, 'ENGINE.ROLEDETAILS.CONTENTPROVIDER' FROM Role WHERE roleName = 'editor';
INSERT INTO RoleAction (roleId, actionName) SELECT roleId, 'SEARCH' FROM Role WHERE roleName = 'viewer';
INSERT INTO RoleAction (roleId, actionName) SELECT roleId, 'DOWNLOAD' FROM Role WHERE roleName = 'viewer';

INSERT INTO CustomField (customFieldId, name, type, implementedBy) VALUES (92, 'Upload date', 'Date', 'Date');
INSERT INTO CustomField (customFieldId, name, type, implementedBy) VALUES (100, 'Title', 'Text', 'Text');
INSERT INTO CustomField (customFieldId, name, type, implementedBy) VALUES (101, 'Pages', 'Number', 'Number');
INSERT INTO CustomField (customFieldId, name, type, implementedBy) VALUES (119, 'File name', 'Text', 'Text');
INSERT INTO CustomField (customFieldId, name, type, implementedBy) VALUES (120, 'Owner', 'Text', 'Text');

-- Root(1) holds Images(2: Logos 3, Photos 4) and Documents(5: Manuals 6)
INSERT INTO NodeTable (nodeId, name, leftSet, rigthSet) VALUES (1, 'Root', 1, 12);
INSERT INTO NodeTable (nodeId, name, leftSet, rigthSet) VALUES (2, 'Images', 2, 7);
INSERT INTO NodeTable (nodeId, name, leftSet, rigthSet) VALUES (3, 'Logos', 3, 4);
INSERT INTO NodeTable (nodeId, name, leftSet, rigthSet) VALUES (4, 'Photos', 5, 6);
INSERT INTO NodeTable (nodeId, name, leftSet, rigthSet) VALUES (5, 'Documents', 8, 11);
INSERT INTO NodeTable (nodeId, name, leftSet, rigthSet) VALUES (6, 'Manuals', 9, 10);

INSERT INTO RoleAssetAccess (roleId, rootFolder) SELECT roleId, 1 FROM Role WHERE roleName = 'admin';
INSERT INTO RoleAssetAccess (roleId, rootFolder) SELECT roleId, 2 FROM Role WHERE roleName = 'editor';

-- role administration
INSERT INTO ActionTypeCustomField (actionType, customFieldId) VALUES ('ASSET', 100);
INSERT INTO ActionTypeCustomField (actionType, customFieldId) VALUES ('ASSET', 101);
INSERT INTO ActionTypeCustomField (actionType, customFieldId) VALUES ('ASSET', 119);
INSERT INTO ActionTypeCustomField (actionType, customFieldId) VALUES ('ORDER', 100);
INSERT INTO ActionTypeCustomField (actionType, customFieldId) VALUES ('ORDER', 120);
INSERT INTO RoleActionCustomField (roleId, actionName, customFieldId, language) SELECT roleId, 'ASSET.VIEW', 100, 'en' FROM Role WHERE roleName = 'editor';
INSERT INTO Property (propKey, propValue, propFunction, propLanguage) VALUES ('RoleAdministration.roleAccess_editor', 'viewer', 'RoleAdministration', 'system');
INSERT INTO Property (propKey, propValue, propFunction, propLanguage) VALUES ('UserFamilySupport.parentRoles', 'admin', 'UserFamilySupport', 'system');
INSERT INTO Property (propKey, propValue, propFunction, propLanguage) VALUES ('UserFamilySupport.childRoles', 'viewer', 'UserFamilySupport', 'system');
INSERT INTO UserExtendedData (login, name, value) VALUES ('editor', 'company', 'Editors Ltd');

-- asset access of a role

-- users and distribution lists
INSERT INTO DistributionList (name) VALUES ('Editors');
INSERT INTO DistributionList (name) VALUES ('Everyone');
INSERT INTO DistributionListMember (listId, login) SELECT listId, 'editor' FROM DistributionList WHERE name = 'Editors';
INSERT INTO DistributionListMember (listId, login) SELECT listId, 'admin' FROM DistributionList WHERE name = 'Everyone';
INSERT INTO DistributionListMember (listId, login) SELECT listId, 'editor' FROM DistributionList WHERE name = 'Everyone';
INSERT INTO DistributionListMember (listId, login) SELECT listId, 'viewer' FROM DistributionList WHERE name = 'Everyone';
INSERT INTO BongRecipient (recipientType, login) VALUES ('distributionList', 'admin');
INSERT INTO BongRecipient (recipientType, login) VALUES ('distributionList', 'editor');
INSERT INTO BongRecipient (recipientType, login) VALUES ('distributionList', 'viewer');
INSERT INTO AnonymousUser (anonLogin, login, validTo) VALUES ('press2027', 'admin', '2027-12-31');
INSERT INTO AnonymousUser (anonLogin, login, validTo) VALUES ('agency', 'editor', '2027-06-30');

-- upload

-- start-page asset lists
-- Three assets, each with a tiny image of the application as original (10) and thumb_f9 (9), in
-- Logos, Photos and Manuals, downloaded 2, 3 and 1 times.
INSERT INTO Asset DEFAULT VALUES;
INSERT INTO AssetCFCollection (assetId) SELECT MAX(assetId) FROM Asset;
INSERT INTO assetfreecfvalue (collectionId, customFieldId, value) SELECT MAX(collectionId), 119, 'logo.png' FROM AssetCFCollection UNION ALL SELECT MAX(collectionId), 100, 'Company logo' FROM AssetCFCollection;
INSERT INTO assetdatecfvalue (collectionId, customFieldId, value) SELECT MAX(collectionId), 92, TIMESTAMP '2024-01-10 09:00:00' FROM AssetCFCollection;
INSERT INTO fileReference (assetId, format, path) SELECT MAX(assetId), 10, '/images/assets/logo.png' FROM Asset UNION ALL SELECT MAX(assetId), 9, '/images/assets/logo.png' FROM Asset;
INSERT INTO AssetNode (nodeId, dataId) SELECT 3, MAX(assetId) FROM Asset;
INSERT INTO downloadInformation (assetId, login) SELECT MAX(assetId), 'admin' FROM Asset UNION ALL SELECT MAX(assetId), 'editor' FROM Asset;

INSERT INTO Asset DEFAULT VALUES;
INSERT INTO AssetCFCollection (assetId) SELECT MAX(assetId) FROM Asset;
INSERT INTO assetfreecfvalue (collectionId, customFieldId, value) SELECT MAX(collectionId), 119, 'harbour.png' FROM AssetCFCollection UNION ALL SELECT MAX(collectionId), 100, 'Harbour at dusk' FROM AssetCFCollection;
INSERT INTO assetdatecfvalue (collectionId, customFieldId, value) SELECT MAX(collectionId), 92, TIMESTAMP '2024-02-20 14:30:00' FROM AssetCFCollection;
INSERT INTO fileReference (assetId, format, path) SELECT MAX(assetId), 10, '/images/assets/harbour.png' FROM Asset UNION ALL SELECT MAX(assetId), 9, '/images/assets/harbour.png' FROM Asset;
INSERT INTO AssetNode (nodeId, dataId) SELECT 4, MAX(assetId) FROM Asset;
INSERT INTO downloadInformation (assetId, login) SELECT MAX(assetId), 'admin' FROM Asset UNION ALL SELECT MAX(assetId), 'editor' FROM Asset UNION ALL SELECT MAX(assetId), 'viewer' FROM Asset;

INSERT INTO Asset DEFAULT VALUES;
INSERT INTO AssetCFCollection (assetId) SELECT MAX(assetId) FROM Asset;
INSERT INTO assetfreecfvalue (collectionId, customFieldId, value) SELECT MAX(collectionId), 119, 'manual.png' FROM AssetCFCollection UNION ALL SELECT MAX(collectionId), 100, 'Staff manual' FROM AssetCFCollection;
INSERT INTO assetdatecfvalue (collectionId, customFieldId, value) SELECT MAX(collectionId), 92, TIMESTAMP '2024-03-05 11:15:00' FROM AssetCFCollection;
INSERT INTO fileReference (assetId, format, path) SELECT MAX(assetId), 10, '/images/assets/manual.png' FROM Asset UNION ALL SELECT MAX(assetId), 9, '/images/assets/manual.png' FROM Asset;
INSERT INTO AssetNode (nodeId, dataId) SELECT 6, MAX(assetId) FROM Asset;
INSERT INTO downloadInformation (assetId, login) SELECT MAX(assetId), 'admin' FROM Asset;
