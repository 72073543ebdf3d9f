/*
 * Smoke-tests every MyBatis mapped statement loaded by the session factory by running it once with
 * made-up parameters and collecting all failures into one assertion message. Collection parameter
 * names are first scraped from the mapper XML files so that foreach loops receive lists. Other
 * parameter names are answered by a map that claims to hold every key. PO-typed statements get a
 * freshly built PO with its simple properties filled and a unique id. Foreign key checks are
 * switched off for the run, and the test method is transactional.
 */
package com.lc.ibps.bpmn.persistence.dao;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.Test;
import org.springframework.core.NestedExceptionUtils;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.BpmTestBase;

public class MappedStatementsTest extends BpmTestBase {

    @Resource
    private SqlSessionFactory sqlSessionFactory;
    @Resource
    private SqlSession sqlSessionTemplate;
    @Resource
    private DataSource dataSource;

    /**
     * Holds the names found as collection="..." in the mapper files; it is filled before any
     * statement runs, so value() can see it.
     */
    private final Set<String> collections = new HashSet<>();

    /** Answers every name a statement asks for with a harmless value of a fitting kind. */
    @SuppressWarnings("serial")
    private Map<String, Object> anyParams(boolean identities) {
        // containsKey always returns true, so every property MyBatis looks up on the map is found,
        // and get hands the name to value().
        return new HashMap<String, Object>() {
            @Override
            public boolean containsKey(Object key) {
                return true;
            }

            @Override
            public Object get(Object key) {
                return value(String.valueOf(key), identities);
            }
        };
    }

    /**
     * Picks a value by name, testing in this order: names ending in Filters get an equality filter
     * and an IN filter, orderBys gets one ascending order, names ending in Map get a map with key
     * org, names ending in Codes get a one-element array, scraped collection names get a
     * one-element list, names ending in time or date (any case) get the current Date, and anything
     * else gets "1"; for example createTime gets a Date and userId gets "1".
     */
    private Object value(String k, boolean identities) {
        if (k.endsWith("Filters")) {
            return List.of(Map.of("column", "1", "op", "=", "value", "1"), Map.of("column", "1", "op", "IN", "value", List.of("1")));
        }
        if (k.equals("orderBys")) {
            return List.of(Map.of("column", "1", "direction", "ASC"));
        }
        if (k.endsWith("Map")) {
            return Map.of("org", "1");
        }
        if (k.endsWith("Codes")) {
            return new String[] {"1"};
        }
        if (collections.contains(k)) {
            // For BpmTaskPo statements groupList entries are maps with an id rather than plain
            // strings.
            return List.of(identities && k.equals("groupList") ? Map.of("id", "1") : "1");
        }
        return k.matches("(?i).*(time|date)") ? new Date() : "1";
    }

    /**
     * A String parameter type gets "1"; a missing or non-PO type gets the permissive map; a PO
     * type gets an instance built with its no-argument constructor.
     */
    private Object param(MappedStatement ms) throws Exception {
        Class<?> type = ms.getParameterMap().getType();
        if (type == String.class) {
            return "1";
        }
        if (type == null || !AbstractPo.class.isAssignableFrom(type)) {
            return anyParams(ms.getId().contains("BpmTaskPo"));
        }
        MetaObject po = SystemMetaObject.forObject(type.getDeclaredConstructor().newInstance());
        for (String p : po.getSetterNames()) {
            Class<?> t = po.getSetterType(p);
            // Only String, Date and Integer setters are filled; properties of other types keep
            // their default values.
            if (t == String.class || t == Date.class || t == Integer.class) {
                po.setValue(p, t == String.class ? "1" : t == Date.class ? new Date() : (Object) 1);
            }
        }
        // The id is overwritten with a nanoTime-based value, so each statement's PO gets a
        // different id.
        po.setValue("id", "x" + System.nanoTime());
        return po.getOriginalObject();
    }

    @Test
    @Transactional
    public void everyStatementRuns() throws Exception {
        // The regex runs on the raw mapper text and captures only word characters, so a collection
        // expression with dots or other symbols is not recorded.
        for (var r : new PathMatchingResourcePatternResolver().getResources("classpath*:mapper/*.map.xml")) {
            Matcher m = Pattern.compile("collection=\"(\\w+)\"").matcher(new String(r.getInputStream().readAllBytes()));
            while (m.find()) {
                collections.add(m.group(1));
            }
        }
        List<String> failed = new ArrayList<>();
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Foreign key checks are turned off so inserts and deletes with made-up ids do not fail on
        // references; the finally block turns them back on even if a statement throws an
        // unexpected error.
        jdbc.execute("SET FOREIGN_KEY_CHECKS = 0");
        try {
            for (String name : new ArrayList<>(sqlSessionFactory.getConfiguration().getMappedStatementNames())) {
                // Skips names without a namespace dot (MyBatis also registers short names) and the
                // generated selectKey statements.
                if (!name.contains(".") || name.endsWith("!selectKey")) {
                    continue;
                }
                MappedStatement ms = sqlSessionFactory.getConfiguration().getMappedStatement(name);
                try {
                    // SELECT and any other command type fall through to selectList.
                    switch (ms.getSqlCommandType()) {
                    case INSERT: sqlSessionTemplate.insert(name, param(ms)); break;
                    case UPDATE: sqlSessionTemplate.update(name, param(ms)); break;
                    case DELETE: sqlSessionTemplate.delete(name, param(ms)); break;
                    default: sqlSessionTemplate.selectList(name, param(ms));
                    }
                } catch (RuntimeException e) {
                    // Each failure is recorded with its most specific cause and the loop
                    // continues, so one run lists every statement that failed.
                    failed.add(name + ": " + NestedExceptionUtils.getMostSpecificCause(e));
                }
            }
        } finally {
            jdbc.execute("SET FOREIGN_KEY_CHECKS = 1");
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
