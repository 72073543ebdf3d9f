-- Stand-in data of the platform's other services (org, form/business objects, identifier, rights),
-- used by the stub services under stubs/ (com.lc.ibps.*.stub). Run at context start; idempotent.

-- org: users (IS_SUPER_ = 1 for super users)
CREATE TABLE IF NOT EXISTS stub_party_user (
  ID_ VARCHAR(64) NOT NULL,
  ACCOUNT_ VARCHAR(64) NOT NULL,
  FULLNAME_ VARCHAR(128) NOT NULL,
  IS_SUPER_ TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (ID_),
  UNIQUE KEY UK_STUB_PARTY_USER_ACCOUNT (ACCOUNT_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- org: parties (PARTY_TYPE_ org | position | role)
CREATE TABLE IF NOT EXISTS stub_party_entity (
  ID_ VARCHAR(64) NOT NULL,
  NAME_ VARCHAR(128) NOT NULL,
  PARTY_TYPE_ VARCHAR(32) NOT NULL,
  PRIMARY KEY (ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- org: memberships of users in parties
CREATE TABLE IF NOT EXISTS stub_party_user_group (
  ID_ VARCHAR(64) NOT NULL,
  USER_ID_ VARCHAR(64) NOT NULL,
  GROUP_ID_ VARCHAR(64) NOT NULL,
  PRIMARY KEY (ID_),
  UNIQUE KEY UK_STUB_PARTY_USER_GROUP (USER_ID_, GROUP_ID_),
  KEY IDX_STUB_PARTY_USER_GROUP_GROUP (GROUP_ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- rights: owners of an entity (TYPE_ all | employee | org | position | role), SN_ keeps their order
CREATE TABLE IF NOT EXISTS stub_rights_def (
  ID_ VARCHAR(64) NOT NULL,
  ENTITY_TYPE_ VARCHAR(64) NOT NULL,
  ENTITY_ID_ VARCHAR(64) NOT NULL,
  TYPE_ VARCHAR(32) NOT NULL,
  RIGHTS_ID_ VARCHAR(64) NULL,
  RIGHTS_NAME_ VARCHAR(128) NULL,
  SN_ INT NOT NULL DEFAULT 0,
  PRIMARY KEY (ID_),
  KEY IDX_STUB_RIGHTS_DEF_ENTITY (ENTITY_TYPE_, ENTITY_ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- identifier: one counter per alias. RULE_ tokens {yyyy} {MM} {dd} {NO}; GEN_TYPE_ 0 never reset,
-- 1 daily, 2 monthly, 3 yearly; CUR_VALUE_ is the last number given, CUR_DATE_ its period
CREATE TABLE IF NOT EXISTS stub_identifier (
  ALIAS_ VARCHAR(64) NOT NULL,
  NAME_ VARCHAR(128) NULL,
  RULE_ VARCHAR(128) NULL,
  GEN_TYPE_ INT NOT NULL DEFAULT 0,
  NO_LENGTH_ INT NOT NULL DEFAULT 0,
  STEP_ INT NOT NULL DEFAULT 1,
  INIT_VALUE_ BIGINT NOT NULL DEFAULT 1,
  CUR_VALUE_ BIGINT NOT NULL DEFAULT 0,
  CUR_DATE_ VARCHAR(16) NULL,
  PRIMARY KEY (ALIAS_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- form: business object definitions; a sub table has PARENT_CODE_ set and NAME_ is the key of its
-- rows (a JSON array) in the parent's data
CREATE TABLE IF NOT EXISTS stub_bo_def (
  CODE_ VARCHAR(64) NOT NULL,
  VERSION_ INT NOT NULL DEFAULT 1,
  NAME_ VARCHAR(64) NOT NULL,
  PARENT_CODE_ VARCHAR(64) NULL,
  PRIMARY KEY (CODE_, VERSION_),
  KEY IDX_STUB_BO_DEF_PARENT (PARENT_CODE_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- form: stored business object instances (data as JSON)
CREATE TABLE IF NOT EXISTS stub_bo_instance (
  ID_ VARCHAR(64) NOT NULL,
  BO_CODE_ VARCHAR(64) NOT NULL,
  BO_VERSION_ INT NOT NULL,
  DATA_ LONGTEXT NOT NULL,
  CREATE_TIME_ DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (ID_),
  KEY IDX_STUB_BO_INSTANCE_CODE (BO_CODE_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- seed rows
INSERT IGNORE INTO stub_party_user (ID_, ACCOUNT_, FULLNAME_, IS_SUPER_) VALUES
  ('u1', 'u1', 'U1', 0), ('u2', 'u2', 'U2', 0), ('u3', 'u3', 'U3', 0), ('u9', 'u9', 'U9', 0),
  ('admin', 'admin', '管理员', 1);
INSERT IGNORE INTO stub_party_entity (ID_, NAME_, PARTY_TYPE_) VALUES
  ('org1', '组织1', 'org'), ('pos1', '岗位1', 'position'), ('role1', '角色1', 'role');
INSERT IGNORE INTO stub_party_user_group (ID_, USER_ID_, GROUP_ID_) VALUES
  ('ug1', 'u1', 'org1'), ('ug2', 'u2', 'org1'), ('ug3', 'u2', 'pos1'), ('ug4', 'u3', 'role1'),
  ('ug5', 'u1', 'role1');
INSERT IGNORE INTO stub_identifier (ALIAS_, NAME_, RULE_, GEN_TYPE_, NO_LENGTH_, STEP_, INIT_VALUE_, CUR_VALUE_) VALUES
  ('seq_demo', '示例流水号', 'SQ{yyyy}{MM}{dd}{NO}', 1, 4, 1, 1, 0);
INSERT IGNORE INTO stub_bo_def (CODE_, VERSION_, NAME_, PARENT_CODE_) VALUES
  ('t_test', 1, 't_test', NULL), ('t_test_item', 1, 'multi_value', 't_test');
