/*
 * Repository for process instance records. It wraps BpmInstPo rows in BpmInst domain objects and
 * passes most lookups straight to BpmInstQueryDao, which also backs the inherited
 * AbstractRepository queries. getSubject builds an instance title: it may build a business data
 * object through IBoInstanceService, resolves {bo...} expressions with getData and buildScriptMap,
 * and hands the rest to BpmUtil. Hierarchy helpers check running instances first and fall back to
 * history, then climb parent ids to the top or collect descendants depth first. Rights-aware
 * queries get per-definition rights from BpmAuthRepository, attach them to each row, and
 * cannotDelete reads them back.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.persistence.vo.DataObjectVo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.constant.TemplateVar;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;
import com.lc.ibps.bpmn.repository.BpmAuthRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IBoInstanceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 实例 Repository接口实现类
 */
@Repository
public class BpmInstRepositoryImpl extends AbstractRepository<String, BpmInstPo, BpmInst> implements BpmInstRepository {

    /**
     * Serves both the inherited repository operations, through getQueryDao, and the direct
     * delegating methods below.
     */
    @Resource
    private BpmInstQueryDao bpmInstQueryDao;
    /**
     * Supplies the instance action rights that query and queryRunningStat apply for users who are
     * not super administrators.
     */
    @Resource
    private BpmAuthRepository bpmAuthRepository;
    /**
     * Builds the data object from business data and fetches sub-table rows while subject rule
     * expressions are resolved.
     */
    @Autowired
    private IBoInstanceService boInstanceService;

    /**
     * Gets BpmInst through AppUtil.getBean, not a constructor, and binds it to a fresh, empty
     * BpmInstPo.
     */
    @Override
    public BpmInst newInstance() {
        BpmInstPo bpmProcessInstancePo = new BpmInstPo();
        BpmInst bpmProcessInstance = AppUtil.getBean(BpmInst.class);

        bpmProcessInstance.setData(bpmProcessInstancePo);
        return bpmProcessInstance;
    }

    /**
     * Same as the no-argument form, but binds the caller's po instead of a new one.
     */
    @Override
    public BpmInst newInstance(BpmInstPo po) {
        BpmInst bpmProcessInstance = AppUtil.getBean(BpmInst.class);
        bpmProcessInstance.setData(po);

        return bpmProcessInstance;
    }

    @Override
    protected IQueryDao<String, BpmInstPo> getQueryDao() {
        return this.bpmInstQueryDao;
    }

    /**
     * A non-empty subject on the command wins and skips all rule processing. Otherwise the
     * definition's subject rule is filled. The built-in variables are title, startorName,
     * startDate (yyyy-MM-dd), startTime and businessKey. Command variables are added after them
     * with putAll, so a variable with the same name replaces a built-in one. The command must be
     * an IbpsProcInstCmd, or the cast below throws ClassCastException.
     */
    @Override
    public String getSubject(IBpmProcDefine<IBpmProcExtendDefine> bpmDefinition, final ProcInstCmd procInstCmd, BpmInstPo defaultBpmProcessInstance) {
        if (StringUtil.isNotEmpty(procInstCmd.getSubject())) {
            return procInstCmd.getSubject();
        }

        DataObjectModel dataObject = null;
        // A data object is built only when business data is present and the global form is INNER.
        // Otherwise dataObject stays null, getData leaves every {...} expression untouched, and
        // BpmUtil sees them as written.
        if (StringUtil.isNotEmpty(procInstCmd.getBusData())) {
            BpmProcExtendDefine bpmProcExtendDefine = (BpmProcExtendDefine) bpmDefinition.getBpmProcExtendDefine();
            FormCategory formCategory = bpmProcExtendDefine.getGlobalForm().getType();
            if (FormCategory.INNER.equals(formCategory)) {
                ProcBoDefine boDef = bpmProcExtendDefine.getBoDefine();

                DataObjectVo dataObjectVo = new DataObjectVo(boDef.getKey(), boDef.getVersion(), procInstCmd.getBusData());
                // A failed result stops the whole subject build with a BaseException carrying the
                // service's cause.
                APIResult<DataObjectModel> dataObjectResult = this.boInstanceService.createDataObject(dataObjectVo);
                if (!dataObjectResult.isSuccess()) {
                    throw new BaseException(dataObjectResult.getCause());
                }

                dataObject = dataObjectResult.getData();
            }
        }

        // The extended definition is read again here because the earlier cast only runs when
        // business data is present.
        BpmProcExtendDefine defExt = (BpmProcExtendDefine) bpmDefinition.getBpmProcExtendDefine();

        String rule = defExt.getExtendAttributes().getSubjectRule();
        Map<String, Object> map = new HashMap<>();
        map.put("title", bpmDefinition.getProcDefineName());
        map.put("startorName", procInstCmd.getCurUserName());
        map.put("startDate", DateUtil.getCurrentTime("yyyy-MM-dd"));
        map.put("startTime", DateUtil.getCurrentTime());
        map.put("businessKey", procInstCmd.getBusinessKey());

        //加上扩展变量
        map.putAll(((IbpsProcInstCmd) procInstCmd).getVariables());

        //替换自定义脚本中的业务对象字段
        //例如{bo.sub_table[i].field}
        rule = this.getData(rule, dataObject).toString();

        // The remaining placeholders, such as {title}, are resolved by BpmUtil.getTitleByRule
        // against the variable map, and its result is the subject.
        rule = BpmUtil.getTitleByRule(rule, map);
        return rule;
    }

    /**
     * Runs in two passes. First each recognised {expr} is swapped for a bo_field_path_<field>
     * token, then each token is replaced, as plain text, by its value's toString() ("" for null). Example: rule
     * "{bo.name}-{title}" with name = "A" becomes "bo_field_path_name-{title}", then "A-{title}".
     */
    private Object getData(String script, DataObjectModel dataObject) {
        // Reverse order puts a longer token before any token that is its prefix.
        Map<String, Object> map = new TreeMap<String, Object>(Collections.reverseOrder());

        //获取字段变量，保存，并返回新的规则
        StringBuffer resultString = new StringBuffer();
        // 匹配规则中所有以{...}包裹的字段表达式
        Pattern regex = Pattern.compile("\\{(.*?)\\}", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
        // The non-greedy group makes "{a}{b}" yield a and b as separate matches, and DOTALL lets
        // an expression span line breaks.
        Matcher regexMatcher = regex.matcher(script);
        while (regexMatcher.find()) {
            String field = regexMatcher.group(1);

            // The token returned holds only word characters and underscores, so appendReplacement
            // finds no $ or backslash in it to interpret.
            String mapKey = this.buildScriptMap(field, dataObject, map);
            // When buildScriptMap returns null, nothing is appended here. The skipped {expr} text
            // is then copied unchanged by the next appendReplacement or by appendTail.
            if (BeanUtils.isNotEmpty(mapKey)) {
                regexMatcher.appendReplacement(resultString, mapKey);
            }
        }
        regexMatcher.appendTail(resultString);
        String newScript = resultString.toString();

        //将占位符替换为字段值
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // String.replace is literal and replaces every occurrence. A list value prints through
            // its toString, so sub-table values 2 and 3 appear as "[2, 3]".
            newScript = newScript.replace(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }

        return newScript;
    }

    /**
     * Matches one brace expression against four patterns in a fixed order, stores its value in the
     * shared map under bo_field_path_<last segment>, and returns that token. It returns null when
     * there is no data object or no pattern matches. Only the last segment names the token, so
     * bo.a and bo.sub[].a share one token, and the value stored later is used for both.
     */
    private String buildScriptMap(String boScript, DataObjectModel dataObject, Map<String, Object> map) {
        if (BeanUtils.isEmpty(dataObject)) {
            return null;
        }

        //----带[i]的字段变量，例如bo.sub_table[i].field
        Pattern regex = Pattern.compile("^\\w+\\.\\w+\\[i\\]\\.(\\w+)$");
        // The [i] form reads the field from the main data object, not from a sub-table row. For
        // example, bo.sub_table[i].price resolves to dataObject.get("price").
        Matcher regexMatcher = regex.matcher(boScript);
        if (regexMatcher.matches()) {
            String key = regexMatcher.group(1);
            Object obj = dataObject.get(key);

            map.put("bo_field_path_" + key, obj);
            return "bo_field_path_" + key;
        }

        //----子表分录变量，例如bo.sub_table[]
        regex = Pattern.compile("^(\\w+\\.(\\w+))\\[\\]$");
        regexMatcher = regex.matcher(boScript);
        // For bo.sub_table[], the data object's key is set to "bo.sub_table" before the rows are
        // fetched, and the whole row list becomes the value. setKey changes the passed object, and
        // it stays changed for later expressions in the same rule.
        if (regexMatcher.matches()) {
            String path = regexMatcher.group(1);
            String key = regexMatcher.group(2);

            APIResult<List<DataObjectModel>> dataObjectsResult;
            List<DataObjectModel> dataObjects = null;

            // 获取所有分录
            dataObject.setKey(path);
            dataObjectsResult = this.boInstanceService.getDataObjectModels(dataObject);
            if (dataObjectsResult.isFailed()) {
                throw new BaseException(dataObjectsResult.getCause());
            }
            dataObjects = dataObjectsResult.getData();

            map.put("bo_field_path_" + key, dataObjects);
            return "bo_field_path_" + key;
        }

        //------子表分录变量，例如bo.sub_table[].field,获取子表所有分录字段数据以List存储
        regex = Pattern.compile("^(\\w+\\.\\w+)\\[\\]\\.(\\w+)$");
        regexMatcher = regex.matcher(boScript);
        // This loop body runs at most once: it either returns or breaks. After a break on empty
        // rows, the main-field pattern cannot match the brackets, so null is returned and the
        // expression is left as written.
        while (regexMatcher.matches()) {
            String path = regexMatcher.group(1);
            String key = regexMatcher.group(2);

            List<Object> list = new ArrayList<>();
            APIResult<List<DataObjectModel>> dataObjectsResult;
            List<DataObjectModel> dataObjects = null;

            // 获取所有分录
            dataObject.setKey(path);
            dataObjectsResult = this.boInstanceService.getDataObjectModels(dataObject);
            if (dataObjectsResult.isFailed()) {
                throw new BaseException(dataObjectsResult.getCause());
            }
            dataObjects = dataObjectsResult.getData();
            if (BeanUtils.isEmpty(dataObjects)) {
                break;
            }

            // Collects one value per row in row order. For example, rows with qty 2 and 3 give the
            // list [2, 3].
            for (DataObjectModel subDataObject : dataObjects) {
                Object obj = subDataObject.get(key);
                list.add(obj);
            }

            map.put("bo_field_path_" + key, list);
            return "bo_field_path_" + key;
        }

        //----主表字段变量，例如bo.field
        regex = Pattern.compile("^\\w+\\.(\\w+)$");
        regexMatcher = regex.matcher(boScript);
        // Only the plain bo.field shape reaches here. Expressions with more dots or other
        // characters match nothing and fall through to null.
        if (regexMatcher.matches()) {
            String key = regexMatcher.group(1);
            Object obj = dataObject.get(key);

            map.put("bo_field_path_" + key, obj);
            return "bo_field_path_" + key;
        }

        return null;
    }

    /**
     * Looks in running instances first, falls back to history, then climbs to the root.
     */
    @Override
    public IBpmProcInst getTopBpmProcInst(String proceInstId) {
        IBpmProcInst instance = get(proceInstId);
        if (BeanUtils.isEmpty(instance)) {
            instance = getHistoryById(proceInstId);
        }

        instance = findParentInst(instance);
        return instance;
    }

    /**
     * Climbs recursively. It stops at an instance whose parent id is zero or empty, or whose
     * parent is found in neither store, and returns the highest instance reached. For example,
     * C→B→A, where A has parent "0", returns A.
     */
    private IBpmProcInst findParentInst(IBpmProcInst instance) {
        if (!StringValidator.isZeroEmpty(instance.getParentInstId())) {
            IBpmProcInst parent = get(instance.getParentInstId());
            if (BeanUtils.isEmpty(parent)) {
                parent = getHistoryById(instance.getParentInstId());
            }
            if (BeanUtils.isNotEmpty(parent)) return findParentInst(parent);
        }
        return instance;
    }

    /**
     * Returns the running record when one exists, otherwise the history record, or null when
     * neither matches.
     */
    @Override
    public BpmInstPo getBpmInstById(String instId) {
        BpmInstPo po = get(instId);
        if (BeanUtils.isEmpty(po)) {
            po = getHistoryById(instId);
        }
        return po;
    }

    @Override
    public BpmInstPo getByInstId(String bpmnInstId) {
        return this.bpmInstQueryDao.getByInstId(bpmnInstId);
    }

    @Override
    public BpmInstPo getHistoryById(String id) {
        return this.bpmInstQueryDao.getHistoryById(id);
    }

    @Override
    public List<BpmInstPo> findByUserId(String userId) {

        return this.bpmInstQueryDao.findByUserId(userId);
    }

    @Override
    public List<BpmInstPo> queryByUserId(String userId, Page page) {

        return this.bpmInstQueryDao.queryByUserId(userId, page);
    }

    @Override
    public List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupList) {

        return this.bpmInstQueryDao.findByUserIdGroupList(userId, groupList);
    }

    @Override
    public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, Page page) {

        return this.bpmInstQueryDao.queryByUserIdGroupList(userId, groupList, page);
    }

    @Override
    public List<BpmInstPo> findByAttendUserId(String usreId) {

        return this.bpmInstQueryDao.findByAttendUserId(usreId);
    }

    @Override
    public PageList<BpmInstPo> queryByAttendUserId(String usreId, Page page) {

        // The cast relies on the DAO returning a PageList for paged queries.
        return (PageList<BpmInstPo>) this.bpmInstQueryDao.queryByAttendUserId(usreId, page);
    }

    @Override
    public List<BpmInstPo> findByBpmnDefKey(String bpmDefKey) {

        return this.bpmInstQueryDao.findByBpmnDefKey(bpmDefKey);
    }

    @Override
    public List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter queryFilter) {
        // The user id goes both into the filter as an equality condition and to the DAO as an
        // argument.
        queryFilter.addFilter("userId", userId, QueryOP.EQUAL);
        return this.bpmInstQueryDao.queryByAttendUserId(userId, queryFilter);
    }

    @Override
    public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, QueryFilter queryFilter) {
        return this.bpmInstQueryDao.queryByUserIdGroupList(userId, groupList, queryFilter);
    }

    @Override
    public List<BpmInstPo> queryByUserId(String userId, QueryFilter queryFiler) {
        return this.bpmInstQueryDao.queryByUserId(userId, queryFiler);
    }

    @Override
    public List<BpmInstPo> queryRequest(String userId, QueryFilter queryFilter) {
        return this.bpmInstQueryDao.queryRequest(userId, queryFilter);
    }

    @Override
    public List<BpmInstPo> queryCompleted(String userId, QueryFilter queryFilter) {
        return this.bpmInstQueryDao.queryCompleted(userId, queryFilter);
    }

    @Override
    public List<BpmInstPo> queryDrafts(String userId, QueryFilter queryFilter) {
        return this.bpmInstQueryDao.queryDrafts(userId, queryFilter);
    }

    @Override
    public List<BpmInstPo> queryHandled(String userId, QueryFilter queryFilter) {
        return this.bpmInstQueryDao.queryHandled(userId, queryFilter);
    }

    /**
     * Collects descendants depth first, in pre-order, with one findByParentId query per visited
     * instance. For example, P with children C1 (which has child G) and C2 gives [P, C1, G, C2]
     * with includeSelf, or [C1, G, C2] without it.
     */
    @Override
    public List<BpmInstPo> findByParentId(String parentId, boolean includeSelf) {
        List<BpmInstPo> list = new ArrayList<>();
        if (includeSelf) {
            BpmInstPo instance = this.bpmInstQueryDao.get(parentId);
            list.add(instance);
        }

        List<BpmInstPo> instances = this.bpmInstQueryDao.findByParentId(parentId);
        if (BeanUtils.isEmpty(instances)) {
            return list;
        }

        for (BpmInstPo instance : instances) {
            this.recursionByParent(instance, list);
        }

        return list;
    }

    /**
     * Ids come out in the same pre-order as findByParentId.
     */
    @Override
    public List<String> findIdsByParentId(String parentId, boolean includeSelf) {
        List<BpmInstPo> plist = this.findByParentId(parentId, includeSelf);
        List<String> list = new ArrayList<>();
        for (BpmInstPo instance : plist) {
            list.add(instance.getId());
        }

        return list;
    }

    /**
     * Adds the instance before its children, which gives the pre-order that findByParentId relies
     * on.
     */
    private void recursionByParent(BpmInstPo parentInst, List<BpmInstPo> list) {
        list.add(parentInst);
        List<BpmInstPo> instances = this.bpmInstQueryDao.findByParentId(parentInst.getId());
        if (BeanUtils.isEmpty(instances)) {
            return;
        }

        for (BpmInstPo instance : instances) {
            this.recursionByParent(instance, list);
        }
    }

    private void notifyUsers(List<String> recievers, IBpmProcInst instance, String informType, String cause, String curUser) {
        if (BeanUtils.isEmpty(recievers)) {
            return;
        }

        Map<String, Object> vars = new HashMap<String, Object>();
        vars.put(TemplateVar.TASK_SUBJECT.getKey(), instance.getSubject());
        vars.put(TemplateVar.CAUSE.getKey(), cause);
        vars.put(TemplateVar.CURRENT_USER.getKey(), curUser);
    }

    private List<String> getNotifyUsers(List<String> includeIdList) {

        List<String> recieverIdList = null;
        return recieverIdList;
    }

    private List<String> getIdList(List<BpmInstPo> instList, String instanceId, boolean includeSelf, boolean isBpmnId) {
        List<String> includeIdList = new ArrayList<>();
        for (BpmInstPo instance : instList) {
            if (!includeSelf && instanceId.equals(instance.getId())) {
                continue;
            }

            if (isBpmnId) {
                includeIdList.add(instance.getBpmnInstId());
            } else {
                includeIdList.add(instance.getId());
            }
        }
        return includeIdList;
    }

    private BpmInstPo getMainInstance(List<BpmInstPo> instList, String instanceId) {
        for (BpmInstPo instance : instList) {
            if (instance.getId().equals(instanceId)) {
                return instance;
            }
        }

        return null;
    }

    /**
     * For users who are not super administrators, the filter gets an isNeedRight="yes" parameter
     * and, when non-empty, the actRights id string before the inherited paged query runs. Each
     * returned row then gets its definition's rights. A super administrator's rows all get full
     * "Y" instance rights.
     */
    @Override
    public List<BpmInstPo> query(QueryFilter queryFilter, String curUserId, boolean isSuper) {

        String isNeedRight = null;
        Map<String, AuthorizeRightVo> authorizeRightMap = null;
        if (!isSuper) {  //不是超级管理员
            isNeedRight = "yes";

            Map<String, Object> actRightMap = this.bpmAuthRepository.getActRightByUserId(curUserId, "instance", true, true);
            String actRights = (String) actRightMap.get("authIds");
            if (StringUtil.isNotEmpty(actRights)) {
                queryFilter.addParamsFilter("actRights", actRights);
            }

            authorizeRightMap = (Map<String, AuthorizeRightVo>) actRightMap.get("authRightMap");

            queryFilter.addParamsFilter("isNeedRight", isNeedRight);
        }

        // The cast relies on the inherited query returning a PageList.
        PageList<BpmInstPo> bpmInstList = (PageList<BpmInstPo>) this.query(queryFilter);
        // Each row receives the rights of its own process definition, or null when no rights entry
        // (or no rights map) exists for that key.
        if (StringUtil.isNotEmpty(isNeedRight)) {
            for (BpmInstPo bpmInst : bpmInstList) {
                bpmInst.setAuthorizeRight(authorizeRightMap == null ? null : authorizeRightMap.get(bpmInst.getProcDefKey()));
            }
        } else {  //是超级管理员
            // One AuthorizeRightVo object is shared by every row, so changing it through one row
            // changes it for all of them.
            AuthorizeRightVo authorizeRight = new AuthorizeRightVo();
            authorizeRight.setRightByAuthorizeType("Y", "instance");
            for (BpmInstPo bpmProcessInstance : bpmInstList) {
                bpmProcessInstance.setAuthorizeRight(authorizeRight);
            }
        }

        return bpmInstList;
    }

    @Override
    public List<BpmInstPo> findByDefId(String defId) {

        return this.bpmInstQueryDao.findByDefId(defId);
    }

    @Override
    public IBpmProcInst getTopBpmProcInst(IBpmProcInst instance) {
        // Looks up again by id instead of using the passed object's parent id directly.
        return this.getTopBpmProcInst(instance.getId());
    }

    @Override
    public BpmInstPo getHistoryByInstId(String instId) {
        return this.bpmInstQueryDao.getHistoryByInstId(instId);
    }

    /**
     * Restricts the query to the given ids, excluding drafts, and runs it with isSuper=false
     * whoever the caller is, so each row carries per-definition rights. It returns the definition
     * names of the instances whose instanceDel is not "Y", joined by commas. For example, two
     * blocked instances give "Leave,Trip". The result is empty when every instance is deletable or
     * none match. Drafts are never listed, and a name repeats once per blocked instance.
     */
    @Override
    public String cannotDelete(QueryFilter queryFilter, String curUser, String... ids) {
        queryFilter.addFilter("status_", ProcInstStatus.STATUS_DRAFT.getKey(), QueryOP.NOT_EQUAL);
        queryFilter.addFilter("id_", ids, QueryOP.IN);
        List<BpmInstPo> bpmInsts = this.query(queryFilter, curUser, false);
        StringBuilder bpmDefineNames = new StringBuilder();

        BpmInstPo inst = null;
        AuthorizeRightVo authorizeRight = null;
        String instanceDel = null;
        // 收集没有删除权限的实例所属流程名称
        int len = bpmInsts.size();
        for (int i = 0; i < len; i++) {
            inst = bpmInsts.get(i);
            authorizeRight = inst.getAuthorizeRight();
            instanceDel = authorizeRight.getInstanceDel();
            if (!"Y".equals(instanceDel)) {
                bpmDefineNames.append(inst.getProcDefName()).append(",");
            }
        }

        // Drops the trailing comma left by the loop.
        if (bpmDefineNames.length() > 0) {
            bpmDefineNames.setLength(bpmDefineNames.length() - 1);
        }

        return bpmDefineNames.toString();
    }

    @Override
    public List<BpmInstPo> queryEndHandled(String userId, QueryFilter queryFilter) {
        return this.bpmInstQueryDao.queryEndHandled(userId, queryFilter);
    }

    /**
     * Adds the same rights parameters to the filter as query does for users who are not super
     * administrators. It then returns the DAO's statistics rows without attaching per-row rights.
     */
    @Override
    public List<RunningStatVO> queryRunningStat(QueryFilter queryFilter, String curUserId, boolean isSuper) {

        String isNeedRight = null;
        Map<String, AuthorizeRightVo> authorizeRightMap = null;
        if (!isSuper) {  //不是超级管理员
            isNeedRight = "yes";

            Map<String, Object> actRightMap = this.bpmAuthRepository.getActRightByUserId(curUserId, "instance", true, true);
            String actRights = (String) actRightMap.get("authIds");
            if (StringUtil.isNotEmpty(actRights)) {
                queryFilter.addParamsFilter("actRights", actRights);
            }

            authorizeRightMap = (Map<String, AuthorizeRightVo>) actRightMap.get("authRightMap");

            queryFilter.addParamsFilter("isNeedRight", isNeedRight);
        }

        return this.bpmInstQueryDao.queryRunningStat(queryFilter);
    }

    @Override
    public IBpmProcInst getHistoryByBizKey(String bizKey) {
        return this.bpmInstQueryDao.getHistoryByBizKey(bizKey);
    }

    @Override
    public IBpmProcInst getInfoByBizKey(String bizKey) {
        return this.bpmInstQueryDao.getInfoByBizKey(bizKey);
    }

    /**
     * Of the instances matching both keys, returns the first one whose parent id is zero or empty,
     * that is, a top-level instance. It returns null when only sub-instances match or nothing
     * matches.
     */
    @Override
    public IBpmProcInst getByDefKeyBizKey(String defKey, String bizKey) {
        List<BpmInstPo> insts = this.bpmInstQueryDao.findByDefKeyBizKey(defKey, bizKey);
        if (BeanUtils.isNotEmpty(insts)) {
            for (BpmInstPo inst : insts) {
                if (StringValidator.isZeroEmpty(inst.getParentInstId())) {
                    return inst;
                }
            }
        }
        return null;
    }

    @Override
    public List<BpmInstPo> queryRevoke(String userId, QueryFilter queryFilter) {
        return this.bpmInstQueryDao.queryRevoke(userId, queryFilter);
    }

    @Override
    public List<BpmInstPo> queryAllHandled(QueryFilter queryFilter) {
        return this.bpmInstQueryDao.queryAllHandled(queryFilter);
    }
}
