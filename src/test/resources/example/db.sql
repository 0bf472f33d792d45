-- The example database: the report's rows and the SQL-choice fields' options.
create table department(id int primary key, name varchar(50));
insert into department values (1, 'Sales'), (2, 'Support');
create table employee(id int primary key, name varchar(50), department_id int);
insert into employee values (1, 'Alice Smith', 1), (2, 'Bob Jones', 2), (3, null, 1);
