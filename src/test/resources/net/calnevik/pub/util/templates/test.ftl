${table.tableName} ${nowDate}<#list table.columns as c> ${c.showName}:${c.fieldType}</#list>
